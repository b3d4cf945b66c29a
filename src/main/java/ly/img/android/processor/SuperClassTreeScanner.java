package ly.img.android.processor;

import com.sun.source.tree.ClassTree;
import com.sun.source.util.TreePathScanner;
import com.sun.source.util.Trees;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeMirror;

import ly.img.sdk.android.annotations.OnEvent;

/**
 * Scanned from a class, finds its nearest superclass that has @OnEvent methods, so the class's
 * event accessor can extend that superclass's accessor.
 */
public class SuperClassTreeScanner extends TreePathScanner<Object, Trees> {

    private String superClassWithOnEventAnnotations = null;

    /**
     * @return the qualified name of that superclass, or null if none has @OnEvent methods.
     */
    public String getSuperClassWithOnEventAnnotations() {
        return superClassWithOnEventAnnotations;
    }

    @Override
    public Object visitClass(ClassTree classTree, Trees trees) {
        // Only the scanned class itself is looked at, not the classes nested in it.
        TypeElement type = (TypeElement) trees.getElement(getCurrentPath());
        TypeMirror superType = type.getSuperclass();
        while (superType instanceof DeclaredType) {
            TypeElement superElement = (TypeElement) ((DeclaredType) superType).asElement();
            for (Element member : superElement.getEnclosedElements()) {
                if (member.getKind() == ElementKind.METHOD && member.getAnnotation(OnEvent.class) != null) {
                    superClassWithOnEventAnnotations = superElement.getQualifiedName().toString();
                    return null;
                }
            }
            superType = superElement.getSuperclass();
        }
        return null;
    }
}
