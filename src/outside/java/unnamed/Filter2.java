/*
 * Predicate that decides whether a Candidate is accepted.
 */
package unnamed;

public interface Filter2 {
    public abstract boolean accept(Candidate candidate);
}
