package com.bravero.module.live.live_record;

/**
 * Error callback for loadRecommendTopics. Its target is static, so no activity is captured and one
 * instance is shared.
 */
final class RecommendTopicsErrorConsumer implements rx.functions.Action1 {
    private static final RecommendTopicsErrorConsumer instance = new RecommendTopicsErrorConsumer();

    private RecommendTopicsErrorConsumer() {
    }

    public static rx.functions.Action1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object throwable) {
        LiveRecordActivity.printError((Throwable) throwable);
    }
}
