/*
 * Acts as the accumulator of a fold over an emission's coroutine context and compares each element
 * with the collector's collectContext. For the Job key, it climbs from the emitting job through
 * ScopedCoroutine parents until it reaches the collector's job, and it throws
 * IllegalStateException if it stops anywhere else. Any other element adds one when it is identical
 * to the collector's element and returns Integer.MIN_VALUE when it differs. A Job pair adds one
 * only when the collecting job is non-null.
 */
package app.flow;

import continuations.CoroutineContext.Element;
import continuations.CoroutineContext.Key;

import eventloop.ChildHandle;
import eventloop.Job;

import functions.Function2;

import lambdas.LambdaBase;

import threadcontext.ScopedCoroutine;

public final class ContextCheck extends LambdaBase implements Function2<Integer, Element, Integer> {

    public final SafeCollector<?> collector;

    public ContextCheck(SafeCollector<?> collector) {
        // Declares arity 2 to match the two invoke parameters.
        super(2);
        this.collector = collector;
    }

    @Override
    public Integer invoke(Integer countPlus, Element element) {
        Key<?> key = element.getKey();
        Element collectElement = collector.collectContext.get(key);
        if (key == Job.Key.INSTANCE) {
            Job collectJob = (Job) collectElement;
            Job emissionParentJob = (Job) element;

            // Walk up through scoped coroutines until the collecting job is reached
            while (true) {
                // Example: the emitting job is a ScopedCoroutine whose parent handle's parent is
                // collectJob. One step moves up to it, the next check finds them equal, and the
                // count gains 1.
                if (emissionParentJob != null && emissionParentJob != collectJob) {
                    if (emissionParentJob instanceof ScopedCoroutine) {
                        ChildHandle parentHandle = ((ScopedCoroutine) emissionParentJob).getParentHandle();
                        if (parentHandle == null) {
                            // A scoped coroutine with no parent handle ends the climb at null,
                            // which then throws unless collectJob is also null.
                            emissionParentJob = null;
                        } else {
                            emissionParentJob = parentHandle.getParent();
                        }
                        continue;
                    }
                }

                // The loop has stopped on null, on collectJob, or on a job that is not scoped and
                // differs from collectJob.
                if (emissionParentJob != collectJob) {
                    throw new IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                            + emissionParentJob + ", expected child of " + collectJob
                            + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'");
                } else {
                    if (collectJob != null) {
                        // When both jobs are null, nothing is added, so the count reflects only
                        // elements that are actually present.
                        ++countPlus;
                    }

                    return countPlus;
                }
            }
        } else if (element != collectElement) {
            // Later elements add only small amounts to this marker, which keeps the total far
            // below zero and unequal to any real element count.
            return Integer.MIN_VALUE;
        }

        return countPlus + 1;
    }
}
