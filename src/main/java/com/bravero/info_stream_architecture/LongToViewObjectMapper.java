package com.bravero.info_stream_architecture;

/**
 * Passes each emitted Long to InfoStreamPresenter.accessIsIdle along with the owner captured at
 * creation.
 */
final class LongToViewObjectMapper implements e.c.o {
    private final InfoStreamPresenter owner;

    private LongToViewObjectMapper(InfoStreamPresenter owner) {
        this.owner = owner;
    }

    public static e.c.o create(InfoStreamPresenter owner) {
        return new LongToViewObjectMapper(owner);
    }

    @Override
    public Object call(Object obj) {
        return InfoStreamPresenter.accessIsIdle(this.owner, (Long) obj);
    }
}
