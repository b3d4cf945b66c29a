/*
 * Scans javac syntax trees and collects, as flat names, the symbols named in the value argument of
 * OnEvent annotations; the caller reads them with getEvents after scanning. A single dotted
 * expression and an array of them are both read, while any other argument shape is passed over.
 * The work relies on javac's internal JCTree classes.
 */
package ly.img.android.processor;

import com.sun.source.tree.AnnotationTree;
import com.sun.source.tree.AssignmentTree;
import com.sun.source.tree.ExpressionTree;
import com.sun.source.tree.IdentifierTree;
import com.sun.source.util.TreePathScanner;
import com.sun.source.util.Trees;
import com.sun.tools.javac.tree.JCTree;

import java.util.ArrayList;
import java.util.List;

public class OnEventAnnotationTreeScanner extends TreePathScanner<Object, com.sun.source.util.Trees> {

    /**
     * Compared with the annotation type's source text, so only the plain spelling OnEvent matches,
     * and a fully qualified spelling does not.
     */
    private final static String annotationName = "OnEvent";
    /**
     * Grows across every tree this instance scans and keeps duplicates; nothing ever clears it.
     */
    private final ArrayList<String> events = new ArrayList<String>();

    public ArrayList<String> getEvents() {
        return events;
    }

    @Override
    public Object visitAnnotation(AnnotationTree annotationTree, Trees t) {
        if (annotationTree.getAnnotationType() != null) {
            if (annotationTree.getAnnotationType().toString().equals(annotationName)) {
                List<? extends ExpressionTree> arguments = annotationTree.getArguments();
                for (ExpressionTree expressionTree : arguments) {
                    // A positional argument such as OnEvent(X) is not an assignment, so it is
                    // skipped.
                    if (expressionTree instanceof AssignmentTree) {
                        AssignmentTree assignTree = (AssignmentTree) expressionTree;
                        String variable = ((IdentifierTree) assignTree.getVariable()).getName().toString();
                        if (variable.equals("value")) {
                            ExpressionTree assignment = assignTree.getExpression();
                            // Each array element is cast to a field access, so every element must
                            // be a dotted expression.
                            if (assignment instanceof JCTree.JCNewArray) {
                                List<JCTree.JCExpression> elems = ((JCTree.JCNewArray) assignment).elems;
                                for(JCTree.JCExpression event : elems) {
                                    String eventName = ((JCTree.JCFieldAccess) event).sym.flatName().toString();
                                    events.add(eventName);
                                }

                            } else {
                                if (assignment instanceof JCTree.JCFieldAccess) {
                                    String eventName = ((JCTree.JCFieldAccess) assignment).sym.flatName().toString();
                                    events.add(eventName);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Continuing the scan also visits annotations nested inside the arguments.
        return super.visitAnnotation(annotationTree, t);
    }
}
