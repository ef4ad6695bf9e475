package common.utils.net;

/**
 * Adapter that runs owner.fetchConfig() whenever call() is called. It holds no other state.
 */
final class ConfigRefreshAction implements rx.functions.Action0 {
    private final DomainConfigManager owner;

    public static rx.functions.Action0 create(DomainConfigManager owner) {
        return new ConfigRefreshAction(owner);
    }

    private ConfigRefreshAction(DomainConfigManager owner) {
        this.owner = owner;
    }

    @Override
    public void call() { owner.fetchConfig(); }
}
