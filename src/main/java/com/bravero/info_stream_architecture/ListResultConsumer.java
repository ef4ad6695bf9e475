package com.bravero.info_stream_architecture;

import java.util.List;

/**
 * Callback that casts each emitted value to a List and forwards it to target.addViewObjects.
 */
final class ListResultConsumer implements e.c.c_2 {
    private final InfoStreamPresenter target;

    private ListResultConsumer(InfoStreamPresenter target) {
        this.target = target;
    }

    public static e.c.c_2 create(InfoStreamPresenter target) {
        return new ListResultConsumer(target);
    }

    @Override
    public void call(Object obj) {
        this.target.addViewObjects((List) obj);
    }
}
