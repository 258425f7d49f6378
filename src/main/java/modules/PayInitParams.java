package modules;

/**
 * What the game hands to the pay plugins at init.
 */
public class PayInitParams {
}
