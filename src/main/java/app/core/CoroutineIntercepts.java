/*
 * Builds not-yet-started continuations for a suspend block, with or without a receiver, and
 * resolves a continuation to its intercepted form. Each builder first registers the completion
 * with the debug probes. A compiled suspend lambda then builds its own continuation through
 * create; any other function object gets a two-state wrapper that calls the block on the first
 * resume and completes with the block's result on the second. The wrapper type follows the
 * completion's context: an empty context gets a RestrictedContinuationImpl and any other context a
 * ContinuationImpl.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;

public abstract class CoroutineIntercepts {

    /**
     * Creates an unintercepted continuation that runs the block with the given completion.
     */
    public static Continuation createCoroutine(Function1 block, Continuation completion) {
        // probeCoroutineCreated hands back the completion itself unless debug probes are
        // installed, so the usual path keeps the caller's object.
        Continuation probeCompletion = DebugProbesKt.probeCoroutineCreated(completion);
        // A suspend lambda compiled to BaseContinuationImpl overrides create to build its
        // continuation directly, which skips the hand-made wrapper below.
        if (block instanceof BaseContinuationImpl) {
            return ((BaseContinuationImpl) block).create(probeCompletion);
        } else {
            CoroutineContext context = probeCompletion.getContext();
            // RestrictedContinuationImpl accepts only EmptyCoroutineContext, so it is chosen just
            // for an empty context. ContinuationImpl keeps the context so that interception can
            // use it.
            return context == EmptyCoroutineContext.INSTANCE ? new RestrictedContinuationImpl(probeCompletion) {
                // Resume state: 0 before the block runs, 1 while the block's result is awaited,
                // and 2 once done; any later resume reaches the default branch.
                public int label;

                @Override
                public Object invokeSuspend(Object obj) {
                    Object value2;
                    switch (this.label) {
                        case 0:
                            this.label = 1;
                            // A failure delivered on the first resume is rethrown here, so the
                            // block never runs.
                            ResultKt.throwOnFailure(obj);
                            // The block receives this wrapper as its continuation. If it suspends,
                            // it returns COROUTINE_SUSPENDED, and its later result comes back here
                            // as obj with label 1.
                            value2 = ((Function1) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 1)).invoke(this);
                            break;
                        case 1:
                            this.label = 2;
                            // The block's result, or its failure rethrown here, is what completes
                            // the coroutine.
                            ResultKt.throwOnFailure(obj);
                            value2 = obj;
                            break;
                        default:
                            throw new IllegalStateException("This coroutine had already completed");
                    }
                    return value2;
                }
            } : new ContinuationImpl(probeCompletion, context) {
                public int label;

                @Override
                public Object invokeSuspend(Object obj) {
                    Object value2;
                    switch (this.label) {
                        case 0:
                            this.label = 1;
                            ResultKt.throwOnFailure(obj);
                            value2 = ((Function1) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 1)).invoke(this);
                            break;
                        case 1:
                            this.label = 2;
                            ResultKt.throwOnFailure(obj);
                            value2 = obj;
                            break;
                        default:
                            throw new IllegalStateException("This coroutine had already completed");
                    }
                    return value2;
                }
            };
        }
    }

    /**
     * Creates an unintercepted continuation that runs the block on the receiver with the given completion.
     */
    public static Continuation createCoroutineWithReceiver(Function2 block, Object receiver, Continuation completion) {
        // Mirrors createCoroutine step by step. The only change is that the receiver goes into
        // create and into the block's invoke along with the continuation.
        Continuation probeCompletion = DebugProbesKt.probeCoroutineCreated(completion);
        if (block instanceof BaseContinuationImpl) {
            return ((BaseContinuationImpl) block).create(receiver, probeCompletion);
        } else {
            CoroutineContext context = probeCompletion.getContext();
            return context == EmptyCoroutineContext.INSTANCE ? new RestrictedContinuationImpl(probeCompletion) {
                public int label;

                @Override
                public Object invokeSuspend(Object obj) {
                    Object value2;
                    switch (this.label) {
                        case 0:
                            this.label = 1;
                            ResultKt.throwOnFailure(obj);
                            // Arity 2 is checked because the block takes the receiver plus the
                            // continuation.
                            value2 = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, this);
                            break;
                        case 1:
                            this.label = 2;
                            ResultKt.throwOnFailure(obj);
                            value2 = obj;
                            break;
                        default:
                            throw new IllegalStateException("This coroutine had already completed");
                    }
                    return value2;
                }
            } : new ContinuationImpl(probeCompletion, context) {
                public int label;

                @Override
                public Object invokeSuspend(Object obj) {
                    Object value2;
                    switch (this.label) {
                        case 0:
                            this.label = 1;
                            ResultKt.throwOnFailure(obj);
                            value2 = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, this);
                            break;
                        case 1:
                            this.label = 2;
                            ResultKt.throwOnFailure(obj);
                            value2 = obj;
                            break;
                        default:
                            throw new IllegalStateException("This coroutine had already completed");
                    }
                    return value2;
                }
            };
        }
    }

    /**
     * Returns the intercepted form of the continuation when it has one, else the continuation itself.
     */
    public static Continuation unwrapCompletion(Continuation completion) {
        Continuation intercepted;
        ContinuationImpl intercepted2 = completion instanceof ContinuationImpl ? (ContinuationImpl) completion : null;
        // ContinuationImpl.intercepted() asks the context's ContinuationInterceptor, caches the
        // result and yields the continuation itself when there is no interceptor. Any other
        // completion type is returned unchanged.
        return (intercepted2 == null || (intercepted = intercepted2.intercepted()) == null) ? completion : intercepted;
    }
}
