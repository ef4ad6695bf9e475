package common.utils.net;

/**
 * Adapter that runs owner.fetchConfig() whenever a() is called. It holds no other state.
 */
final class ConfigRefreshAction implements e.c.b_2 {
    private final DomainConfigManager owner;

    public static e.c.b_2 create(DomainConfigManager owner) {
        return new ConfigRefreshAction(owner);
    }

    private ConfigRefreshAction(DomainConfigManager owner) {
        this.owner = owner;
    }

    @Override
    public void a() { owner.fetchConfig(); }
}
