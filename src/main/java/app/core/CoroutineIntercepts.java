package app.core;

public abstract class CoroutineIntercepts {

    /**
     * Creates an unintercepted continuation that runs the block with the given completion.
     */
    public static Callback createCoroutine(ResultData block, Callback completion) {
        Callback probeCompletion = CoroutineProbes.probeCreated(completion);
        if (block instanceof BaseContinuation) {
            return ((BaseContinuation) block).create(probeCompletion);
        } else {
            CoroutineContext context = probeCompletion.resolve();
            return context == EmptyCoroutineContext.INSTANCE ? new RestrictedContinuation(probeCompletion) {
                public int label;

                @Override
                public Object invokeSuspend(Object obj) {
                    Object value2;
                    switch (this.label) {
                        case 0:
                            this.label = 1;
                            ResultUtils.throwOnFailure(obj);
                            value2 = ((ResultData) TypeChecks.checkFunctionArity(block, 1)).invoke(this);
                            break;
                        case 1:
                            this.label = 2;
                            ResultUtils.throwOnFailure(obj);
                            value2 = obj;
                            break;
                        default:
                            throw new IllegalStateException("This coroutine had already completed");
                    }
                    return value2;
                }
            } : new InterceptableContinuation(probeCompletion, context) {
                public int label;

                @Override
                public Object invokeSuspend(Object obj) {
                    Object value2;
                    switch (this.label) {
                        case 0:
                            this.label = 1;
                            ResultUtils.throwOnFailure(obj);
                            value2 = ((ResultData) TypeChecks.checkFunctionArity(block, 1)).invoke(this);
                            break;
                        case 1:
                            this.label = 2;
                            ResultUtils.throwOnFailure(obj);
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
    public static Callback createCoroutineWithReceiver(MergeFunction block, Object receiver, Callback completion) {
        Callback probeCompletion = CoroutineProbes.probeCreated(completion);
        if (block instanceof BaseContinuation) {
            return ((BaseContinuation) block).createWithReceiver(receiver, probeCompletion);
        } else {
            CoroutineContext context = probeCompletion.resolve();
            return context == EmptyCoroutineContext.INSTANCE ? new RestrictedContinuation(probeCompletion) {
                public int label;

                @Override
                public Object invokeSuspend(Object obj) {
                    Object value2;
                    switch (this.label) {
                        case 0:
                            this.label = 1;
                            ResultUtils.throwOnFailure(obj);
                            value2 = ((MergeFunction) TypeChecks.checkFunctionArity(block, 2)).invoke(receiver, this);
                            break;
                        case 1:
                            this.label = 2;
                            ResultUtils.throwOnFailure(obj);
                            value2 = obj;
                            break;
                        default:
                            throw new IllegalStateException("This coroutine had already completed");
                    }
                    return value2;
                }
            } : new InterceptableContinuation(probeCompletion, context) {
                public int label;

                @Override
                public Object invokeSuspend(Object obj) {
                    Object value2;
                    switch (this.label) {
                        case 0:
                            this.label = 1;
                            ResultUtils.throwOnFailure(obj);
                            value2 = ((MergeFunction) TypeChecks.checkFunctionArity(block, 2)).invoke(receiver, this);
                            break;
                        case 1:
                            this.label = 2;
                            ResultUtils.throwOnFailure(obj);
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
    public static Callback unwrapCompletion(Callback completion) {
        Callback intercepted;
        InterceptableContinuation intercepted2 = completion instanceof InterceptableContinuation ? (InterceptableContinuation) completion : null;
        return (intercepted2 == null || (intercepted = intercepted2.intercepted()) == null) ? completion : intercepted;
    }
}
