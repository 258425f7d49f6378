/** Stand-in for the div video player (DivKit renderer internals, obfuscated names kept as the project calls them). */
package of;

public class a_2 implements h_2 {
    private final i_2.b_2 playerConfig;
    private final pf.b_2 videoViewMapper;
    private final f_2 externalVideoResolver;

    public a_2(i_2.b_2 playerConfig, pf.b_2 videoViewMapper, f_2 externalVideoResolver) {
        this.playerConfig = playerConfig;
        this.videoViewMapper = videoViewMapper;
        this.externalVideoResolver = externalVideoResolver;
    }
}
