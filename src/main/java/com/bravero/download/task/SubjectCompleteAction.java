/*
 * Action0 that completes the given subject; it runs when the slice stream ends, so the worker
 * pipeline can complete once running workers finish.
 */
package com.bravero.download.task;

import rx.functions.Action0;
import rx.subjects.Subject;

final class SubjectCompleteAction implements Action0
{
    private final Subject subject;

    private SubjectCompleteAction(Subject subject)
    {
        this.subject = subject;
    }

    public static Action0 create(Subject subject)
    {
        return new SubjectCompleteAction(subject);
    }

    @Override
    public void call()
    {
        subject.onCompleted();
    }
}
