package com.bravero.info_stream_architecture;

/**
 * Passes each emitted Long to isIdle of the owner captured at
 * creation.
 */
final class LongToViewObjectMapper implements rx.functions.Func1 {
    private final InfoStreamPresenter owner;

    private LongToViewObjectMapper(InfoStreamPresenter owner) {
        this.owner = owner;
    }

    public static rx.functions.Func1 create(InfoStreamPresenter owner) {
        return new LongToViewObjectMapper(owner);
    }

    @Override
    public Object call(Object obj) {
        return this.owner.isIdle((Long) obj);
    }
}
