package com.bravero.module.info.newsdetail.subjectnews;

final class BooleanFlagConsumer implements e.c.c_2 {

    private final e.c.b_2 action;

    public static e.c.c_2 create(e.c.b_2 action) {
        return new BooleanFlagConsumer(action);
    }

    private BooleanFlagConsumer(e.c.b_2 action) {
        this.action = action;
    }

    /**
     * Value must be a Boolean; a null is passed on to handleFlag unchanged.
     */
    @Override
    public void call(Object o) {
        SubjectListAdapter.handleFlag(action, (Boolean) o);
    }
}
