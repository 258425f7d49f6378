/** Stand-in for the maker's backend SDK (not available here): the details of one ad event. */
package request;

public class AdRequestInfo {
    public final String name;
    public final String value;
    public final int count;
    public final String extra;

    public AdRequestInfo(String name, String value, int count, String extra) {
        this.name = name;
        this.value = value;
        this.count = count;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "AdRequestInfo{name=" + name + ", value=" + value + ", count=" + count + ", extra=" + extra + "}";
    }
}
