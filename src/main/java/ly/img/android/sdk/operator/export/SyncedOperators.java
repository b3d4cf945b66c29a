/*
 * Groups several Operators under integer keys and renders them together on the shared worker.
 * renderInSync queues a runner that holds releaseLock while it picks the keyed operators, freezes
 * all their settings and renders each one. It then unfreezes and unlocks before passing the keyed
 * results to the Callback. release queues a task that takes the same lock, releases every operator
 * and empties the set, so it cannot overlap a render that holds the lock.
 */
package ly.img.android.sdk.operator.export;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.utils.ThreadUtils;

public class SyncedOperators {
    public interface Callback {
        void onOperatorSyncedResult(ArrayList<SyncResult> results);
    }

    /**
     * The set is synchronized, but iterating over it is not. The runner copies it while holding the
     * set's monitor; the loops in release and remove rely on releaseLock or on their caller instead.
     */
    private Set<OperatorSync> hashSet = Collections.synchronizedSet(new HashSet<OperatorSync>());
    /**
     * Held by a render runner from selection through unfreezing, and by the release task while it
     * empties the set.
     */
    private Lock releaseLock = new ReentrantLock();

    public SyncedOperators() {
    }

    private static class BackgroundRunner extends ThreadUtils.ReplaceThreadRunnable {
        private SyncedOperators syncedOperators;
        private boolean imprecise;
        private Callback callback;
        /**
         * Client keys to render; null or empty selects every entry.
         */
        private Integer[] only;

        BackgroundRunner(String queueName, SyncedOperators syncedOperators, Callback callback, boolean imprecise, Integer[] only) {
            super(queueName);
            this.syncedOperators = syncedOperators;
            this.callback = callback;
            this.imprecise = imprecise;
            this.only = only;
        }

        @Override
        public final void run() {
            try {
                // If the wait is interrupted, the code falls back to a lock that cannot be
                // interrupted, so the lock is always held when unlock is called.
                syncedOperators.releaseLock.lockInterruptibly();
            } catch (InterruptedException e) {
                e.printStackTrace();
                syncedOperators.releaseLock.lock();
            }
            Set<OperatorSync> renderedRespectiveFilter;
            if (only == null || only.length == 0) {
                synchronized (syncedOperators.hashSet) {
                    renderedRespectiveFilter = new HashSet<OperatorSync>(syncedOperators.hashSet);
                }
            } else {
                HashSet<Integer> onlyHashSet = new HashSet<Integer>(Arrays.asList(only));
                renderedRespectiveFilter = new HashSet<OperatorSync>();

                synchronized (syncedOperators.hashSet) {
                    for (OperatorSync operatorSync : syncedOperators.hashSet) {
                        // Entries match by client key, so with entries keyed 1, 2 and 2, only {2}
                        // selects both key-2 operators.
                        if (onlyHashSet.contains(operatorSync.identifier)) {
                            renderedRespectiveFilter.add(operatorSync);
                        }
                    }
                }
            }

            ArrayList<SyncResult> results = new ArrayList<SyncResult>(renderedRespectiveFilter.size());
            try {
            // Every selected operator is frozen before the first render starts and stays frozen
            // until the last one ends.
            for (OperatorSync operatorSync : renderedRespectiveFilter) {
                operatorSync.operator.freezeSettings();
            }
            for (OperatorSync operatorSync : renderedRespectiveFilter) {
                SyncResult syncResult = new SyncResult(operatorSync.identifier, operatorSync.operator.renderResultOnWorker(imprecise));
                results.add(syncResult);
            }
            } finally {
            // Because this runs in finally, a failing render still unfreezes and unlocks, but the
            // exception then skips the callback.
            for (OperatorSync operatorSync : renderedRespectiveFilter) {
                operatorSync.operator.unfreezeSettings();
            }

            syncedOperators.releaseLock.unlock();
            }
            // The callback runs after the lock is released; results follow HashSet iteration
            // order, not the order of adding, so callers match them by getIdentifier.
            this.callback.onOperatorSyncedResult(results);
        }
    }

    /**
     * Pairs a client key with its operator's answer, which is null when that chain wasn't ready.
     */
    public static class SyncResult {
        final int identifier;
        SourceRequestAnswerI result;

        public int getIdentifier() {
            return identifier;
        }

        public SourceRequestAnswerI getResult() {
            return result;
        }

        private SyncResult(int identifier, SourceRequestAnswerI result) {
            this.identifier = identifier;
            this.result = result;
        }
    }

    /**
     * Without its own equals or hashCode, entries are kept by identity: adding the same key or
     * operator twice keeps both entries.
     */
    private static class OperatorSync {
        int identifier;
        Operator operator;

        public OperatorSync(int identifier, Operator operator) {
            this.identifier = identifier;
            this.operator = operator;
        }
    }

    public void add(int clientKey, Operator operator) {
        hashSet.add(new OperatorSync(clientKey, operator));
    }


    /**
     * isDraft makes each render imprecise; with no keys given, every added operator is rendered.
     */
    public void renderInSync(final Callback callback, boolean isDraft, Integer... only) {
        ThreadUtils.getWorker().addTask(new BackgroundRunner("SyncedOperator" + System.identityHashCode(this), this, callback, isDraft, only));
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public void release() {
        // The task waits for any running render to let go of releaseLock before it releases the
        // operators and clears the set.
        ThreadUtils.getWorker().addTask(new ThreadUtils.SequencedThreadRunnable("ReleaseSyncedOperator" + System.identityHashCode(this)) {

            @Override
            public void run() {
                try {
                    releaseLock.lockInterruptibly();
                } catch (InterruptedException e) {
                    releaseLock.lock();
                }

                for (OperatorSync operatorSync : hashSet) {
                    operatorSync.operator.release();
                }
                hashSet.clear();

                releaseLock.unlock();
            }
        });

    }

    /**
     * Matches by identity and removes every entry that holds this operator under any key, without
     * calling the operator's release.
     */
    public void remove(Operator operator) {
        Iterator<OperatorSync> iterator = hashSet.iterator();
        while (iterator.hasNext()) {
            if (operator == iterator.next().operator) {
                iterator.remove();
            }
        }
    }
}
