package com.bravero.module.info.newsdetail.subjectnews;

final class BooleanStateConsumer implements e.c.c_2 {

    private final e.c.b_2 action;

    public static e.c.c_2 create(e.c.b_2 action) {
        return new BooleanStateConsumer(action);
    }

    private BooleanStateConsumer(e.c.b_2 action) {
        this.action = action;
    }

    /**
     * Value must be a Boolean; a null is passed on to handleState unchanged.
     */
    @Override
    public void call(Object o) {
        SubjectListAdapter.handleState(action, (Boolean) o);
    }
}
