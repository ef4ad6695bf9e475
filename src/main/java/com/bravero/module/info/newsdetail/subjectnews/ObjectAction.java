package com.bravero.module.info.newsdetail.subjectnews;

final class ObjectAction implements e.c.c_2 {

    private static final ObjectAction INSTANCE = new ObjectAction();

    private ObjectAction() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    /**
     * Calls a static handler, so no activity reference is held.
     */
    @Override
    public void call(Object o) {
        SubjectListActivity.onObjectResult(o);
    }
}
