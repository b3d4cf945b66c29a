/*
 * Keeps an ordered chain of Operation steps as a TreeSet, sorting each step by the ordinal of the
 * constant in a priority enum whose name matches the step's priority. A render builds a Request,
 * starts runAndDelegate at the highest step, and returns the answer of that step's result. It runs
 * either directly through renderResultOnWorker or on the shared worker through renderResult and a
 * Callback. Steps read their settings through getState from the shared StateHandler.
 */
package ly.img.android.sdk.operator.export;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeSet;

import ly.img.android.sdk.models.chunk.Request;
import ly.img.android.sdk.models.chunk.RequestI;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.models.state.manager.StateObservable;
import ly.img.android.sdk.operator.Priority;
import ly.img.android.sdk.utils.ThreadUtils;

public class Operator extends TreeSet<Operation> {
    private static final Class<? extends Enum> DEFAULT_PRIORITY_TABLE = Priority.class;

    private Class<? extends Enum> priorityTableClass;

    private StateHandler stateHandler;

    @SuppressWarnings("unchecked")
    public Operator(StateHandler stateHandler, boolean isPreviewOperator) {
        this.stateHandler = stateHandler;
        this.isPreviewOperator = isPreviewOperator;
        // On the still empty set this only stores the default table; later calls re-sort the steps
        // already added.
        this.setPriorityTableClass(DEFAULT_PRIORITY_TABLE);
    }

    public interface Callback {
        void onOperatorResult(Operator operator, SourceRequestAnswerI result);
    }

    private class BackgroundRunner extends ThreadUtils.ReplaceThreadRunnable {
        private Callback callback;

        BackgroundRunner(Callback callback) {
            // The queue name carries this Operator's identity hash, so runners of different
            // Operators get different names.
            super("Operator" + System.identityHashCode(Operator.this));
            this.callback = callback;
        }

        @Override
        public final void run() {
            // Renders a non-draft result and passes it, or null, to the callback.
            callback.onOperatorResult(Operator.this, renderResultOnWorker(false));
        }
    }

    private final boolean isPreviewOperator;

    private int generatePriorityId(Operation operation) {
        // Enum.valueOf throws IllegalArgumentException when the table has no constant with that
        // name.
        Enum priorityId = Enum.valueOf(priorityTableClass, operation.getPriority().name());
        if (priorityId != null) {
            return priorityId.ordinal();
        } else if (priorityTableClass == DEFAULT_PRIORITY_TABLE) {
            throw new RuntimeException("\nMissing Priority \"" + operation.getPriority().name() + "\" please set your own 'PriorityTable.class'\n");
        } else {
            throw new RuntimeException("\nMissing Priority \"" + operation.getPriority().name() + "\" please add this priority to you enum \"" + priorityTableClass.getName() + "\"\n");
        }
    }


    private void remapPriorityTable() {
        // Every sort id changes at once, so the set is emptied and refilled from a copy;
        // re-adding one by one would compare new ids against old ones.
        ArrayList<Operation> operations = new ArrayList<Operation>(this);
        clear();
        for (Operation operation : operations) {
            add(operation);
        }
    }


    @SuppressWarnings("SameParameterValue")
    public void bindOperation(Operation operation, Operation... subOperations) {
        remove(operation);
        add(operation);
        for (Operation subOperation : subOperations) {
            bindOperation(subOperation);
        }
    }

    @Override
    @Deprecated
    public boolean add(Operation operation) {
        // The id must be set before super.add, because TreeSet places and deduplicates by
        // compareTo; a step whose id matches an existing entry is not added, and false is
        // returned.
        operation.prioritySortId = generatePriorityId(operation);

        return super.add(operation);
    }

    @Override
    @Deprecated
    public boolean remove(Object operation) {
        return super.remove(operation);
    }

    @Override
    @Deprecated
    public boolean addAll(Collection<? extends Operation> operations) {
        return super.addAll(operations);
    }

    @Override
    @Deprecated
    public boolean removeAll(Collection<?> operations) {
        return super.removeAll(operations);
    }

    @Override
    @Deprecated
    public Operation ceiling(Operation operation) {
        return super.ceiling(operation);
    }

    void freezeSettings() {
        stateHandler.freezeStates();
    }

    void unfreezeSettings() {
        stateHandler.unfreezeStates();
    }

    <StateClass extends StateObservable> StateClass getState(Class<StateClass> type) {
        // Steps read settings only through the handler's getFrozenStateModel.
        return stateHandler.getFrozenStateModel(type);
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    SourceRequestAnswerI renderResultOnWorker(boolean isDraft) {
        RequestI request = new Request(isPreviewOperator);
        // A draft render marks the request imprecise; an empty set makes last() throw
        // NoSuchElementException, and a chain that isn't ready gives null.
        request.setImpreciseRequest(isDraft);

        Operation operation = last();
        SourceRequestAnswerI result;
        RequestResultI requestResult = operation.runAndDelegate(this, request.getResultRegion());
        result = requestResult != null ? requestResult.getRequestAnswer() : null;
        return result;
    }

    public void renderResult(Callback callback) {
        BackgroundRunner runner = new BackgroundRunner(callback);
        ThreadUtils.getWorker().addTask(runner);
    }

    public void setPriorityTableClass(Class<? extends Enum> priorityTableClass) {
        this.priorityTableClass = priorityTableClass;
        // Every existing sort id is recomputed from the new table.
        remapPriorityTable();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public void release() {
    }
}
