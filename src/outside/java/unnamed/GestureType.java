/*
 * Three gesture kinds; ordinals run NONE 0, SHAKE 1, FLICK 2.
 */
package unnamed;

 public enum GestureType {
	NONE,
	SHAKE,
	FLICK
}
