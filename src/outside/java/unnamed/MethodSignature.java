/*
 * Holds an owner name, a method name and parameter types; the varargs array is stored as passed,
 * without copying.
 */
package unnamed;

public final class MethodSignature {
    public final String owner;
    public final String methodName;
    public final Class[] parameterTypes;

    public MethodSignature(String owner, String methodName, Class... parameterTypes) {
        this.owner = owner;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
    }
}
