/*
 * Reports a version as separate major, minor and patch integers.
 */
package unnamed;

public interface VersionInfo {
    int getMajorVersion();

    int getMinorVersion();

    int getPatchVersion();
}
