package ly.img.android.processor;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;

/**
 * Finds a module's packages from the R classes compiled with it: a module compiles its own R and,
 * in an app, the R of each library it uses.
 */
public class StateEventsProcessor {

    private static List<String> getModulePackages(RoundEnvironment roundEnv) {
        List<String> packages = new ArrayList<>();
        for (Element element : roundEnv.getRootElements()) {
            if (element.getKind() == ElementKind.CLASS && element.getSimpleName().contentEquals("R")
                    && element.getEnclosingElement() instanceof PackageElement) {
                packages.add(((PackageElement) element.getEnclosingElement()).getQualifiedName().toString());
            }
        }
        return packages;
    }

    /**
     * @return the package of the module's own R, the one whose package holds the most of the
     * round's classes, or null when the round has no R (e.g. a later round).
     */
    public static String getMainPackage(RoundEnvironment roundEnv) {
        String mainPackage = null;
        int best = -1;
        for (String modulePackage : getModulePackages(roundEnv)) {
            int count = 0;
            for (Element element : roundEnv.getRootElements()) {
                String name = element.toString();
                if (name.startsWith(modulePackage + ".")) {
                    count++;
                }
            }
            if (count > best) {
                best = count;
                mainPackage = modulePackage;
            }
        }
        return mainPackage;
    }

    /**
     * @return the classes <package>.<subPackage>.<className> that exist for the other modules'
     * packages, e.g. the libraries' events.$EventAccessorMap.
     */
    public static Iterable<? extends Element> searchClassSource(ProcessingEnvironment processingEnv, RoundEnvironment roundEnv, String subPackage, String className) {
        List<TypeElement> found = new ArrayList<>();
        String mainPackage = getMainPackage(roundEnv);
        for (String modulePackage : getModulePackages(roundEnv)) {
            if (modulePackage.equals(mainPackage)) {
                continue;
            }
            TypeElement type = processingEnv.getElementUtils().getTypeElement(modulePackage + "." + subPackage + "." + className);
            if (type != null) {
                found.add(type);
            }
        }
        return found;
    }
}
