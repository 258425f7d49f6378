/** Stand-in for the maker's backend SDK (not available here): the state of a level event. */
package types;

public enum LifecycleState {
    START,
    SUCCESS,
    FAIL
}
