/*
 * Performs fragment transition work on Tabs objects, casting each Object argument to Tabs or
 * TabSet. The merge methods nest transitions into TabSet trees. replaceTargets and addTargetViews
 * walk those trees recursively and change only leaf transitions that target no ids, names or
 * types. The listener methods attach Tabs.TabListener instances to the transition. Depending on
 * the method, these run completion callbacks on end, restore view visibility after an exit, or
 * strip recorded views from sub-transitions when the overall transition starts. canHandle accepts
 * exactly the objects that the other methods can cast.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class TransitionFragmentHelper extends TransitionImplBase {

    // True when the transition targets any ids, names or types.
    public static boolean isEmptyTransition(Tabs transition) {
        // isNullOrEmpty treats a null list like an empty one. replaceTargets and addTargetViews
        // edit only those leaves for which this method returns false.
        return !isNullOrEmpty(transition.getTargetIds())
                || !isNullOrEmpty(transition.getTargetNames())
                || !isNullOrEmpty(transition.getTargetTypes());
    }

    // Without a commit callback the transition is cancelled and its completion is reported.
    public static void runOrCancel(
            Runnable transitionCommitCallback,
            Tabs transition,
            Runnable transitionCompleteCallback) {
        // setStartListener always passes null here, so on that path a cancellation cancels the
        // transition and then runs the caller's callback as the completion step.
        if (transitionCommitCallback == null) {
            transition.cancel();
            transitionCompleteCallback.run();
        } else {
            transitionCommitCallback.run();
        }
    }

    /**
     * Links the cancellation signal to runOrCancel and runs transitionCompleteCallback when the
     * transition ends normally. The fragment argument is not used in this method.
     */
    public void scheduleTransition(
            Fragment fragment,
            Object transitionObject,
            CancellationSignal2 cancellationSignal,
            Runnable transitionCommitCallback,
            Runnable transitionCompleteCallback) {
        final Tabs transition = (Tabs) transitionObject;
        cancellationSignal.setOnCancelListener(
                () -> runOrCancel(transitionCommitCallback, transition, transitionCompleteCallback));
        transition.addListener(new Tabs.TabListener() {
            @Override
            public void onTransitionCancel(Tabs transition) {
                // Pass
            }

            @Override
            public void onTransitionEnd(Tabs transition) {
                // Of the plain events, only the end reaches the caller; cancel, start, pause and
                // resume do nothing here.
                transitionCompleteCallback.run();
            }

            @Override
            public void onTransitionStart(Tabs transition) {
                // Pass
            }

            @Override
            public void onTransitionPause(Tabs transition) {
                // Pass
            }

            @Override
            public void onTransitionResume(Tabs transition) {
                // Pass
            }

            @Override
            public void onTransitionEndWithDirection(Tabs transition, boolean isReverse) {
                // Directional events pass this listener, the transition and the direction flag to
                // ListenerDispatch.
                ListenerDispatch.notifyClosed(this, transition, isReverse);
            }

            @Override
            public void onTransitionStartWithDirection(Tabs transition, boolean isReverse) {
                ListenerDispatch.notifyOpened(this, transition, isReverse);
            }
        });
    }

    @Override
    public void setStartListener(
            Fragment fragment,
            Object transition,
            CancellationSignal2 cancellationSignal,
            Runnable transitionCommitCallback) {
        // The caller's callback goes into the completion slot with a null commit slot, so it runs
        // when the transition ends and also after a cancellation, through runOrCancel.
        scheduleTransition(fragment, transition, cancellationSignal, null /* transitionCommitCallback */, transitionCommitCallback);
    }

    @Override
    public void setEpicenterView(Object transition, View view) {
        // A null view leaves any epicenter callback already on the transition unchanged.
        if (view != null) {
            final Tabs transition2 = (Tabs) transition;
            // The view's screen bounds are read once, here; if the view moves later, the epicenter
            // this callback returns does not change.
            final Rect epicenter = new Rect();
            getBoundsOnScreen(view, epicenter);
            transition2.setEpicenterCallback(new Tabs.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Tabs transition) {
                    return epicenter;
                }
            });
        }
    }

    @Override
    public void setEpicenterRect(Object transition, Rect epicenter) {
        // A null transition is skipped. Otherwise the same Rect instance is returned each time, so
        // later changes the caller makes to that object show up in the epicenter.
        if (transition != null) {
            ((Tabs) transition).setEpicenterCallback(new Tabs.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Tabs transition) {
                    return epicenter;
                }
            });
        }
    }

    @Override
    public Object cloneTransition(Object transitionObject) {
        // A null input gives null; otherwise the result comes from Tabs.clone.
        if (transitionObject != null) {
            final Tabs transition = ((Tabs) transitionObject).clone();
            return transition;
        }
        return null;
    }

    @Override
    public void beginDelayedTransition(ViewGroup viewGroup, final Object transitionObject) {
        TransitionRunner.beginDelayedTransition(viewGroup, (Tabs) transitionObject);
    }

    @Override
    public Object wrapInSet(Object transitionObject) {
        // A null input gives null, not an empty set.
        if (transitionObject == null) {
            return null;
        }
        final TabSet transitionSet = new TabSet();
        transitionSet.addTransition((Tabs) transitionObject);
        return transitionSet;
    }

    @Override
    public boolean canHandle(Object transitionObject) {
        // The other methods cast their Object arguments to Tabs, so only objects accepted here
        // should be passed to them.
        return transitionObject instanceof Tabs;
    }

    @Override
    public Object mergeTogether(Object transitionObject1, Object transitionObject2, Object transitionObject3) {
        final Tabs transition1 = (Tabs) transitionObject1;
        final Tabs transition2 = (Tabs) transitionObject2;
        final Tabs transition3 = (Tabs) transitionObject3;

        Tabs transition = null;
        // Transitions 1 and 2 are put together in a TabSet with ordering 1. If only one of them is
        // present, it is used alone without being wrapped.
        if (transition1 != null && transition2 != null) {
            transition = new TabSet()
                    .addTransition(transition1)
                    .addTransition(transition2)
                    .setOrdering(1 /* ordering */);
        } else if (transition1 != null) {
            transition = transition1;
        } else if (transition2 != null) {
            transition = transition2;
        }

        // Transition 3 joins the result in an outer TabSet whose ordering is not set here.
        // Examples: 1 and 3 give TabSet{1, 3}; only 3 gives TabSet{3}; all three null gives null.
        if (transition3 != null) {
            final TabSet newTransition = new TabSet();
            if (transition != null) {
                newTransition.addTransition(transition);
            }
            newTransition.addTransition(transition3);
            transition = newTransition;
        }

        return transition;
    }

    @Override
    public Object mergeInSequence(Object transitionObject1, Object transitionObject2, Object transitionObject3) {
        // Unlike mergeTogether, this always returns a TabSet, which is empty when all inputs are
        // null. The non-null inputs are added in argument order, and no ordering is set.
        final TabSet transitionSet = new TabSet();
        if (transitionObject1 != null) {
            transitionSet.addTransition((Tabs) transitionObject1);
        }
        if (transitionObject2 != null) {
            transitionSet.addTransition((Tabs) transitionObject2);
        }
        if (transitionObject3 != null) {
            transitionSet.addTransition((Tabs) transitionObject3);
        }
        return transitionSet;
    }

    @Override
    public void addTarget(Object transition, View view) {
        // A null transition is ignored.
        if (transition != null) {
            ((Tabs) transition).addTarget(view);
        }
    }

    @Override
    public void removeTarget(Object transition, View view) {
        // A null transition is ignored.
        if (transition != null) {
            ((Tabs) transition).removeTarget(view);
        }
    }

    @Override
    public void replaceTargets(Object transitionObject, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        final Tabs transition = (Tabs) transitionObject;
        // Sets are walked recursively, so only leaf transitions have their target lists changed.
        if (transition instanceof TabSet) {
            final TabSet set = (TabSet) transition;
            final int numTransitions = set.getTransitionCount();
            for (int i = 0; i < numTransitions; i++) {
                replaceTargets(set.getTransitionAt(i), oldTargets, newTargets);
            }
        } else if (!isEmptyTransition(transition)) {
            final List<View> targets = transition.getTargets();
            // The swap happens only if the leaf's targets have the same size as oldTargets and
            // contain all of them, in any order. Example: targets [A, B], old [B, A] and new [C]
            // give [C]; targets [A, B, D] with old [A, B] stay unchanged.
            if (targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
                // A null newTargets adds nothing, so the matched old targets are simply removed;
                // scheduleRemoveTargets depends on this.
                final int targetCount = newTargets == null ? 0 : newTargets.size();
                for (int i = 0; i < targetCount; i++) {
                    // The new targets are added before any old target is removed.
                    transition.addTarget(newTargets.get(i));
                }
                for (int i = oldTargets.size() - 1; i >= 0; i--) {
                    transition.removeTarget(oldTargets.get(i));
                }
            }
        }
    }

    @Override
    public void swapTargets(Object transitionObject, ArrayList<View> inViews, ArrayList<View> outViews) {
        // The argument is cast to TabSet, so a transition that is not a set fails here with
        // ClassCastException.
        final Tabs transition = (TabSet) transitionObject;
        if (transition != null) {
            // The set's own target list becomes exactly outViews. The recursive call then swaps
            // inViews for outViews in each child leaf whose targets match inViews.
            transition.getTargets().clear();
            transition.getTargets().addAll(outViews);
            replaceTargets(transition, inViews, outViews);
        }
    }

    @Override
    public void setSharedTargets(
            final Object transitionObject,
            final View fragmentView,
            final ArrayList<View> exitingViews) {
        ((Tabs) transitionObject).addListener(new Tabs.TabListener() {
            @Override
            public void onTransitionCancel(Tabs transition) {
                // Pass
            }

            @Override
            public void onTransitionEnd(Tabs transition) {
                // The listener removes itself so its cleanup runs once. Then the fragment view is
                // hidden and each exiting view is made visible again.
                transition.removeListener(this);
                fragmentView.setVisibility(View.GONE);
                for (int i = 0, size = exitingViews.size(); i < size; i++) {
                    exitingViews.get(i).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTransitionStart(Tabs transition) {
                // Removing and then re-adding the listener keeps it registered, so the end event
                // can still reach it.
                transition.removeListener(this);
                transition.addListener(this);
            }

            @Override
            public void onTransitionPause(Tabs transition) {
                // Pass
            }

            @Override
            public void onTransitionResume(Tabs transition) {
                // Pass
            }

            @Override
            public void onTransitionEndWithDirection(Tabs transition, boolean isReverse) {
               // Same forwarding as the other directional callbacks: the listener, transition and
               // direction go to ListenerDispatch.
               ListenerDispatch.notifyClosed(this, transition, isReverse);
            }

            @Override
            public void onTransitionStartWithDirection(Tabs transition, boolean isReverse) {
               ListenerDispatch.notifyOpened(this, transition, isReverse);
            }
        });
    }

    @Override
    public void scheduleRemoveTargets(
            final Object overallTransitionObject,
            final Object enterTransition,
            final ArrayList<View> enteringViews,
            final Object exitTransition,
            final ArrayList<View> exitingViews,
            final Object sharedElementTransition,
            final ArrayList<View> sharedElementsIn) {
        // Nothing happens until the overall transition starts. At that point each sub-transition
        // that is present has its own view list stripped from it.
        final Tabs transition = (Tabs) overallTransitionObject;
        transition.addListener(new TabListenerAdapter() {
            @Override
            public void onTransitionEnd(Tabs transition) {
                // The listener removes itself at the end, so a later run of the same transition
                // does not strip targets again.
                transition.removeListener(this);
            }

            @Override
            public void onTransitionStart(Tabs transition1) {
                if (enterTransition != null) {
                    // Passing null as the new targets makes replaceTargets remove these views, but
                    // only from leaves whose targets match the list exactly.
                    replaceTargets(enterTransition, enteringViews, null);
                }
                if (exitTransition != null) {
                    replaceTargets(exitTransition, exitingViews, null);
                }
                if (sharedElementTransition != null) {
                    replaceTargets(sharedElementTransition, sharedElementsIn, null);
                }
            }
        });
    }

    @Override
    public void addTargetViews(Object overallTransitionObject, final ArrayList<View> targets) {
        final Tabs transition = (Tabs) overallTransitionObject;
        // A null transition is ignored.
        if (transition == null) {
            return;
        }
        if (transition instanceof TabSet) {
            final TabSet set = (TabSet) transition;
            final int numTransitions = set.getTransitionCount();
            for (int i = 0; i < numTransitions; i++) {
                final Tabs child = set.getTransitionAt(i);
                addTargetViews(child, targets);
            }
        } else if (!isEmptyTransition(transition) && isNullOrEmpty(transition.getTargets())) {
            for (int i = 0, size = targets.size(); i < size; i++) {
                transition.addTarget(targets.get(i));
            }
        }
    }

    @Override
    public void removeTargets(final Object overallTransitionObject, final View nonExistentView, final ArrayList<View> newTargets) {
        // The argument is cast to TabSet, so a transition that is not a set fails here.
        final Tabs transition = (TabSet) overallTransitionObject;
        // Replace the targets with the given views plus one non-existent target.
        final List<View> targets = transition.getTargets();
        targets.clear();

        for (int i = 0, size = newTargets.size(); i < size; i++) {
            // Each new view goes through addTransitioningViews into the set's own list, rather
            // than being added directly.
            addTransitioningViews(targets, newTargets.get(i));
        }
        targets.add(nonExistentView);
        // The caller's newTargets list is changed as well: it gains the placeholder view, which
        // then reaches every child leaf that addTargetViews fills.
        newTargets.add(nonExistentView);
        // Children that already have targets, or that target ids, names or types, are skipped by
        // addTargetViews and keep what they had.
        addTargetViews(transition, newTargets);
    }
}
