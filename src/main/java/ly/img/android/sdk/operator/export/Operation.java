/*
 * Base class for one step of an image export chain held in an Operator, a set sorted by each
 * step's priority sort id. A render starts at a step's runAndDelegate. A step that isn't ready
 * passes the call to the next lower step. A ready step splits a large region into chunks sized to
 * free memory and runs doOperation on each chunk. Inside doOperation a step pulls its input
 * through requestSourceAnswer, which runs the lower step the same way, so calls go down the chain
 * while image data comes back up.
 */
package ly.img.android.sdk.operator.export;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.math.BigDecimal;
import java.math.MathContext;

import ly.img.android.sdk.models.chunk.RequestI;
import ly.img.android.sdk.models.chunk.RequestResult;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.state.ProgressState;
import ly.img.android.sdk.models.state.manager.StateObservable;
import ly.img.android.ui.utilities.MemoryUtility;

public abstract class Operation<StateClass extends StateObservable> implements Comparable<Operation> {
    protected MathContext MEMORY_MATH_CONTEXT = MathContext.DECIMAL32;

    /**
     * Stays -1 until Operator.add sets it to the ordinal of the matching priority constant; only
     * this id decides order and duplicates in the Operator set.
     */
    int prioritySortId = -1;
    Class<StateClass> stateClass;

    Operation(Class<StateClass> stateClass) {
        this.stateClass = stateClass;
    }

    abstract protected String getIdentifier();

    abstract public boolean isReady(StateClass stateClass);

    /**
     * Checks only the lowest and highest steps; a step between them that isn't ready is passed
     * over by runAndDelegate.
     */
    public boolean operatorReady(Operator operator) {
        Operation lowestImageOperation = operator.first();
        Operation highestImageOperation = operator.last();
        return lowestImageOperation.isReady(lowestImageOperation.getState(operator)) &&
                highestImageOperation.isReady(highestImageOperation.getState(operator));
    }

    protected boolean isCachable() {
        return true;
    }

    abstract protected <T extends Enum> T getPriority();

    private Operation getPreviousOperation(Operator operator) {
        return operator.lower(this);
    }

    abstract protected BigDecimal getEstimatedMemoryConsumptionFactor(Operator operator, StateClass model);

    protected BigDecimal getEstimatedMemoryConsumptionFactor(Operator operator) {
        return getEstimatedMemoryConsumptionFactor(operator, getState(operator));
    }

    /**
     * Takes the largest factor of this step and all lower ones, not their sum, starting from zero:
     * factors 1, 2.5 and 1 give 2.5.
     */
    protected BigDecimal getNecessaryMemory(Operator operator) {
        BigDecimal value = new BigDecimal("0");
        Operation currentOperation = this;
        do {
            BigDecimal estimatedConsumptionFactor = currentOperation.getEstimatedMemoryConsumptionFactor(operator);
            value = value.max(estimatedConsumptionFactor);
            currentOperation = operator.lower(currentOperation);
        } while (currentOperation != null);
        return value;
    }

    abstract protected RequestResultI doOperation(Operator operator, StateClass model, ResultRegionI resultRegion);

    abstract public Rect getResultRect(Operator operator, float scale);

    protected Rect getPreviousResultRect(Operator operator, float scale) {
        return getPreviousOperation(operator).getResultRect(operator, scale);
    }

    protected Rect getPreviousResultRect(Operator operator) {
        return getPreviousResultRect(operator, 1);
    }

    protected StateClass getState(Operator operator) {
        return operator.getState(stateClass);
    }

    @Override
    public int hashCode() {
        // The Operator set goes by compareTo, not by equals or hashCode, so two steps with the
        // same sort id count as one entry there whatever equals says.
        return getPriority().hashCode() * 31 + (getIdentifier() != null ? getIdentifier().hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Operation that = (Operation) o;

        return getPriority() == that.getPriority() &&
                !(getIdentifier() != null ? !getIdentifier().equals(that.getIdentifier()) : that.getIdentifier() != null);

    }

    protected SourceRequestAnswerI requestSourceAnswer(Operator operator, RequestI request) {
        Operation operation = getPreviousOperation(operator);
        SourceRequestAnswerI sourceAnswer;
        // When the step below returns null, the same lookup repeats one step further down;
        // progress at level 1 with this step's position is reported only after the answer is in
        // hand.
        RequestResultI requestResult = operation.runAndDelegate(operator, request.getResultRegion());

        sourceAnswer = requestResult != null ? requestResult.getRequestAnswer() : operation.requestSourceAnswer(operator, request);
        int operatorSize = operator.size();
        // The index starts at 0 and rises by one for each operation below, so the lowest
        // operation gets 0 and the highest gets size - 1.
        int operationIndex = 0;
        // count the operations below this one to get its position in the chain
        operation = this;
        while ((operation = operator.lower(operation)) != null) {
            operationIndex++;
        }
        setLevelProgress(operator, 1, operatorSize, operationIndex);

        return sourceAnswer;
    }

    public RequestResultI runAndDelegate(final Operator operator, ResultRegionI resultRegion) {
        // Returns null when either end of the chain isn't ready; otherwise walks down to the first
        // ready step, or returns null if no step below is ready.
        if (!operatorReady(operator)) {
            return null;
        }
        if (!isReady(getState(operator))) {
            Operation previousOperation = getPreviousOperation(operator);
            return previousOperation != null ? previousOperation.runAndDelegate(operator, resultRegion) : null;
        }

        Rect resultRect = resultRegion.getRect();
        // A region with a rect is rendered chunk by chunk into a new RequestResult; without a
        // rect, the whole region goes to doOperation in one call.
        if (resultRect != null) {
            RequestResultI rr = new RequestResult();
            long maxFreeMemory = MemoryUtility.getMaxFreeMemory();
            long unit4thMaxFreeMemory = maxFreeMemory / 4L;
            // 4 bytes per pixel; split into chunks that each fit into a quarter of the free memory
            long estimatedSize = resultRect.width() * resultRect.height() * 4;
            // Integer division rounds the count down, hence the clamp to one: a 4000 by 3000 rect
            // needs 48,000,000 bytes, and a quarter of 16,777,216 bytes gives 2 chunks.
            int chunks = (int) (estimatedSize / unit4thMaxFreeMemory);
            chunks = chunks < 1 ? 1 : chunks;

            ChunkIntermediary chunkIntermediary = new ChunkIntermediary(resultRegion.getRectF(), chunks, resultRegion.getMatrix());
            Bitmap resultBitmap = chunkIntermediary.combineChunkRequests(new ChunkIntermediary.BitmapOperation() {
                @Override
                public Bitmap run(Rect resultRect, int chunks, int executedChunks) {
                    // Each chunk gets a fresh source request set to that chunk's rect, so
                    // doOperation sees only that part; progress is reported at level 10 per chunk.
                    RequestI request = resultRegion.generateSourceRequest();
                    request.setRect(resultRect);
                    setLevelProgress(operator, 10, chunks, executedChunks);
                    RequestResultI answer = doOperation(operator, getState(operator), request.getResultRegion());
                    if (answer == null) {
                        return null;
                    }
                    return (answer).getRequestAnswer().getAsBitmap();
                }

            });


            rr.setResult(resultBitmap);

            return rr;
        }
        return doOperation(operator, getState(operator), resultRegion);
    }

    protected void setLevelProgress(Operator operator, int progress, int chunks, int executedChunks) {
        operator.getState(ProgressState.class).setExportProgress(progress, chunks, executedChunks);
    }

    @Override
    public String toString() {
        return "Operation{" +
                "id=" + getIdentifier() +
                '}';
    }

    @Override
    public int compareTo(Operation operation) {
        // Plain subtraction works here because sort ids are enum ordinals or -1, far from int
        // overflow.
        return prioritySortId - operation.prioritySortId;
    }
}
