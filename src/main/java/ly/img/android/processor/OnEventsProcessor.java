/*
 * Generates Java source from methods annotated with @OnEvent: one event-accessor class per
 * enclosing class, plus a registry class that maps each annotated class to its accessor. process
 * groups the methods by enclosing class, then by event name, into AccessorValues buffers of
 * generated text. Two keys are reserved: "Variables" for delay fields and "initCalls" for the body
 * of add. Each class's buffers become a $<Class>_EventAccessor source file and one registration
 * line; createAccessorMap writes those lines into <mainPackage>.events.$EventAccessorMap. init
 * must run first, since it sets the messager, filer and trees that the writers and scanners use.
 */
package ly.img.android.processor;

import com.sun.source.util.Trees;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementFilter;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

import ly.img.sdk.android.annotations.OnEvent;

@SupportedAnnotationTypes("ly.img.sdk.android.annotations.OnEvent")
@SupportedSourceVersion(SourceVersion.RELEASE_7)
public class OnEventsProcessor extends AbstractProcessor {

    /**
     * Package of the root $EventAccessorMap, whose map the other generated registries reuse, and
     * of the $EventCall_ interfaces that each accessor implements.
     */
    public static final String EVENT_ACCESSOR_MAP_SUPER_CLASS_PACKAGE = "ly.img.android.events";
    public static final String EVENT_ACCESSOR_MAP_CLASS_NAME = "$EventAccessorMap";
    /**
     * Joined to the part of an event name up to its first underscore, to form the revert event a
     * handler also listens to.
     */
    private static final String STATE_REVERT_EVENT = "STATE_REVERTED";
    private static final String MAIN_THREAD_SUFFIX = "_MainThread";

    private ProcessingEnvironment processingEnv; // set in init(processingEnv)
    private Messager messager; // set in init(processingEnv)
    private Filer filer; // set in init(processingEnv)

    /**
     * javac tree access, set in init; used to get the source path of an element for the tree
     * scanners.
     */
    private Trees trees;

    /**
     * Writes the registry class whose static block fills classAccessorsMap; mapSource holds the
     * put lines built in process.
     */
    private void createAccessorMap(String mainPackage, String mapSource, RoundEnvironment roundEnv) {
        String packageName = mainPackage + ".events";
        String resultSource =
                "package " + packageName + ";\n" +
                        "import java.util.HashMap;\n" +
                        "@ly.img.sdk.android.annotations.EventDispatcher\n" +
                        "public final class " + EVENT_ACCESSOR_MAP_CLASS_NAME + "{\n";
        resultSource += "  public static final HashMap<Class<?>, Class<?>> classAccessorsMap = ";
        // Only the registry in the root package creates a map; every other registry points at the
        // root's static map, so entries from all modules land in one HashMap.
        if (packageName.equals(EVENT_ACCESSOR_MAP_SUPER_CLASS_PACKAGE)) {
            resultSource += "new HashMap<>();\n";
        } else {
            resultSource += EVENT_ACCESSOR_MAP_SUPER_CLASS_PACKAGE + "." + EVENT_ACCESSOR_MAP_CLASS_NAME + ".classAccessorsMap;\n";
        }
        // Finds other $EventAccessorMap classes in "events" packages through StateEventsProcessor.
        Iterable<?> entries = StateEventsProcessor.searchClassSource(processingEnv, roundEnv, "events", EVENT_ACCESSOR_MAP_CLASS_NAME);

        String superClassMaps = "";
        for (Object entry : entries) {
            String fullEntry = ((Element) entry).toString();
            // Reading a static field of each found registry forces that class to initialize, so
            // its static block runs before this block adds its own entries.
            superClassMaps += fullEntry + ".classAccessorsMap.size();\n";
        }
        resultSource += "  static {\n" + superClassMaps + mapSource + "  }\n}";

        writeClassFile(packageName + "." + EVENT_ACCESSOR_MAP_CLASS_NAME, resultSource);
    }

    /**
     * @param fullClassName in java form <package>.<classX> e.G. => io.googlesamples.abl.AnyActivity
     * @return just the className e.G. => ano.package.classX => to => classX
     */
    private String parseClassName(String fullClassName) {
        // Splits on literal dots; the text after the last dot is kept, and a name without dots
        // comes back whole.
        String packageSplit[] = fullClassName.split("[.]");
        String className = packageSplit[packageSplit.length - 1];
        return className;
    }

    private ArrayList<String> parseOnEventAnnotationNames(ExecutableElement method) {
        OnEventAnnotationTreeScanner onEventAnnotationTreeScanner = new OnEventAnnotationTreeScanner();
        // Runs OnEventAnnotationTreeScanner over the method's source path to collect its event
        // names; needs trees from init.
        onEventAnnotationTreeScanner.scan(trees.getPath(method), trees);
        return onEventAnnotationTreeScanner.getEvents();
    }

    /**
     * @param fullClassName in java form <package>.<classX> e.G. => io.googlesamples.abl.AnyActivity
     * @return just package name e.G. => io.googlesamples.abl
     */
    private String parsePackageName(String fullClassName) {
        String packageSplit[] = fullClassName.split("[.]");
        String packageName = "";
        // Joins every segment but the last, e.g. "a.b.C" -> "a.b"; a name without dots yields an
        // empty string.
        for (int n = 0, l = packageSplit.length - 1; n < l; n++) {
            if (n == 0) {
                packageName += packageSplit[n];
            } else {
                packageName += ("." + packageSplit[n]);
            }
        }
        return packageName;
    }

    private String parseSuperClassWithOnEventAnnotations(Element element) {
        SuperClassTreeScanner superClassScanner = new SuperClassTreeScanner();
        // A null result means no superclass was found, and the accessor then extends $EventSet.
        superClassScanner.scan(trees.getPath(element), trees);
        return superClassScanner.getSuperClassWithOnEventAnnotations();
    }


    private void writeClassFile(String fullClassName, String classSource) {
        try {
            messager.printMessage(Diagnostic.Kind.NOTE, "generate: Event delegate class " + fullClassName);
            JavaFileObject enumFile = filer.createSourceFile(fullClassName);
            // Any stale file object is deleted before opening the writer; an IOException is
            // reported as an ERROR, so the build stops at the missing class.
            enumFile.delete();
            Writer writer = enumFile.openWriter();
            writer.write(classSource);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            messager.printMessage(Diagnostic.Kind.ERROR, "class '" + fullClassName + "' not generated: " + e.getMessage());
        }

    }


    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        this.processingEnv = processingEnv;
        this.messager = processingEnv.getMessager();
        this.filer = processingEnv.getFiler();
        trees = Trees.instance(processingEnv);
    }


    @Override
    public boolean process(Set<? extends javax.lang.model.element.TypeElement> set, RoundEnvironment roundEnv) {
        String mainPackage = StateEventsProcessor.getMainPackage(roundEnv);
        // Without a main package there is nowhere to put the registry, so the round is left
        // unclaimed by returning false.
        if (mainPackage == null) {
            messager.printMessage(Diagnostic.Kind.NOTE, "No MainPackage found, module ignored");
            return false;
        }
        /**
         * name of the accessor super class of the OnEvent annotated class, by class name
         */
        HashMap<String, String> classToAccessor = new HashMap<>();
        /**
         * by class name:
         * event name (or "Variables" / "initCalls")
         * to the generated source for it
         */
        HashMap<String, HashMap<String, AccessorValues>> accessorVariables = new HashMap<>();

        // First pass fills both maps; ElementFilter.methodsIn drops annotated elements that are
        // not methods.
        for (ExecutableElement method : ElementFilter.methodsIn(roundEnv.getElementsAnnotatedWith(OnEvent.class))) {
            // get enclosed class
            TypeElement classElement = (TypeElement) method.getEnclosingElement();
            String classNameFull = classElement.getQualifiedName().toString();

            // get accessor class
            if (classToAccessor.get(classNameFull) == null) {
                // The superclass lookup runs once per class; later methods of the same class reuse
                // the cached accessor name.
                String superClass = parseSuperClassWithOnEventAnnotations(classElement);
                String className;
                if (superClass == null) {
                    className = mainPackage + ".events.$EventSet";
                } else {
                    // E.g. superclass com.a.Base gives com.a.$Base_EventAccessor.
                    className = parsePackageName(superClass) + ".$" + parseClassName(superClass) + "_EventAccessor";
                }
                classToAccessor.put(classNameFull, className);
            }

            // check for ThreadUtil
            boolean threadUtill = false;
            for (AnnotationMirror annotationMirror : method.getAnnotationMirrors()) {
                // Compared by the annotation type's text, so only these two androidx annotations
                // switch a handler to main-thread dispatch.
                if (annotationMirror.getAnnotationType().toString().equals("androidx.annotation.MainThread")
                        || annotationMirror.getAnnotationType().toString().equals("androidx.annotation.UiThread")) {
                    threadUtill = true;
                    break;
                }
            }

            // Get class hashTable
            HashMap<String, AccessorValues> accessorFunctions = accessorVariables.get(classNameFull);
            if (accessorFunctions == null) {
                accessorFunctions = new HashMap<>();
                accessorVariables.put(classNameFull, accessorFunctions);
            }

            OnEvent onEventAnnotation = method.getAnnotation(OnEvent.class);
            // get Params
            List<? extends VariableElement> parameters = method.getParameters();
            // Each argument is a getter named after the parameter type's simple name, e.g.
            // onX(a.Foo f, b.Bar g) becomes "object.onX(getFoo(), getBar());".
            String paramString = "    object." + method.getSimpleName() + "(";
            int n = 0;
            for (VariableElement variable : parameters) {
                TypeMirror varClassType = variable.asType();
                paramString += (n++ == 0 ? "" : ", ") + "get" + parseClassName(varClassType.toString()) + "()";
            }
            paramString += ");\n";
            // With a delay, the call moves into a TimeOutObject field named after the method, and
            // each event only schedules it; e.g. triggerDelay 300 on onX makes paramString
            // "onX.setTimeOut(300, object);".
            if (onEventAnnotation.triggerDelay() > 0) {
                // Delayed methods of one class all append their fields to the same "Variables"
                // buffer.
                AccessorValues accessorValues = accessorFunctions.get("Variables");
                if (accessorValues == null) {
                    accessorValues = new AccessorValues();
                }
                accessorValues.methodSource += "  private TimeOutObject<" + classNameFull + "> " + method.getSimpleName() + " = \n";
                accessorValues.methodSource += "  " + "new TimeOutObject<" + classNameFull + ">().setCallback(new TimeOutObject.Callback<" + classNameFull + ">() {\n";
                accessorValues.methodSource += "    @Override\n";
                accessorValues.methodSource += "    public void onTimeOut(" + classNameFull + " object) {\n";
                accessorValues.methodSource += paramString;
                accessorValues.methodSource += "    }\n";
                accessorValues.methodSource += "  });\n";
                paramString = "    " + method.getSimpleName() + ".setTimeOut(" + onEventAnnotation.triggerDelay() + ", object);\n";
                accessorFunctions.put("Variables", accessorValues);
            }

            // collect state revert events
            HashSet<String> stateRevertEventNames = new HashSet<>();

            // get annotation Values
            ArrayList<String> eventNames = parseOnEventAnnotationNames(method);
            int eventNamesNum = eventNames.size();
            String[] array = new String[eventNamesNum];
            int mm = 0;
            for (String str : eventNames) {
                array[mm] = str;
                mm++;
            }
            // save annotation values
            for (int i = 0; i < eventNamesNum; i++) {
                String eventName = array[i];

                // The suffix goes on the key, so main-thread handlers land in separate
                // $callEvent_..._MainThread methods.
                if (threadUtill) {
                    eventName += MAIN_THREAD_SUFFIX;
                }

                AccessorValues accessorValues = accessorFunctions.get(eventName);
                if (accessorValues == null) {
                    accessorValues = new AccessorValues();
                    accessorFunctions.put(eventName, accessorValues);
                }

                accessorValues.methodSource += paramString;

                if (!onEventAnnotation.ignoreReverts()) {
                    // E.g. "Foo_CHANGED_MainThread" gives "Foo_STATE_REVERTED", and the suffix is
                    // then added back; a name without an underscore gives just "STATE_REVERTED",
                    // since indexOf returns -1.
                    String stateRevertEventName = eventName.substring(0, eventName.indexOf("_") + 1) + STATE_REVERT_EVENT;
                    if (threadUtill) {
                        stateRevertEventName += MAIN_THREAD_SUFFIX;
                    }
                    stateRevertEventNames.add(stateRevertEventName);
                }
            }
            // "initCalls" is created for each class even without doInitCall, because the generated
            // add() always reads it.
            AccessorValues accessorValues = accessorFunctions.get("initCalls");
            if (accessorValues == null) {
                accessorValues = new AccessorValues();
                accessorFunctions.put("initCalls", accessorValues);
            }
            if (onEventAnnotation.doInitCall()) {
                // Emits e.g. "if (initStates[A] || initStates[B])" over the raw event names,
                // without the main-thread suffix.
                accessorValues.methodSource += "    if (";
                n = 0;
                for (int i = 0; i < eventNamesNum; i++) {
                    String eventName = array[i];
                    accessorValues.methodSource += ((n++ == 0) ? "" : " || ") + "initStates[" + eventName + "]";
                }
                accessorValues.methodSource += ")\n  ";
                if (threadUtill) {
                    // For the init call, main-thread handlers are wrapped in a
                    // ThreadUtils.runOnMainThread runnable; for delayed handlers, the wrapped line
                    // is the setTimeOut call.
                    accessorValues.methodSource += "    ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {\n" +
                            "      @Override\n" +
                            "      public void run() {\n" + paramString +
                            "      }\n" +
                            "    });\n";
                } else {
                    accessorValues.methodSource += paramString;
                }
            }
            // Each revert event gets the same call, or schedule, as the handler's own events.
            for (String stateRevertEventName : stateRevertEventNames) {
                accessorValues = accessorFunctions.get(stateRevertEventName);
                if (accessorValues == null) {
                    accessorValues = new AccessorValues();
                    accessorFunctions.put(stateRevertEventName, accessorValues);
                }

                accessorValues.methodSource += paramString;
            }
        }

        // Generate access classes
        String mapSource = "";
        // Second pass: one accessor class per enclosing class, written into that class's own
        // package.
        for (Map.Entry<String, HashMap<String, AccessorValues>> entry : accessorVariables.entrySet()) {
            boolean first;
            String classNameFull = entry.getKey();
            String classPackage = parsePackageName(classNameFull);
            String className = parseClassName(classNameFull);
            String classDelegateName = "$" + className + "_EventAccessor";
            HashMap<String, AccessorValues> accessorFunctions = entry.getValue();

            String implementsEvents = "";
            first = true;
            for (String eventName : accessorFunctions.keySet()) {
                if (eventName.equals("initCalls") || eventName.equals("Variables")) {
                    continue;
                }
                // Each event key becomes an implemented $EventCall_ interface typed by the handler
                // class; HashMap iteration leaves the order of interfaces and methods unspecified.
                implementsEvents += (first ? "implements\n" : ",\n") + EVENT_ACCESSOR_MAP_SUPER_CLASS_PACKAGE + "." + "$EventCall_" + eventName + "<" + className + ">";
                first = false;
            }
            String classDelegateSource =
                    "package " + classPackage + ";\n" +
                            "import ly.img.android.sdk.utils.ThreadUtils;" +
                            "import ly.img.android.sdk.utils.TimeOutObject;" +
                            "\n" +
                            "@Deprecated\n" +
                            "public class " + classDelegateName + " extends " + classToAccessor.get(classNameFull) + " " + implementsEvents + " {\n";
            // add casts the object to the handler class, registers it through the superclass, then
            // runs the collected init calls.
            classDelegateSource += "  @Override\n" +
                    "  public synchronized void add(final Object rawObject) {\n" +
                    "    final " + className + " object = (" + className + ") rawObject;\n" +
                    "    super.add(object);\n" +
                    accessorFunctions.get("initCalls").methodSource +
                    "  }\n";

            AccessorValues accessorValues = accessorFunctions.get("Variables");
            if (accessorValues != null) {
                classDelegateSource += accessorValues.methodSource;
            }

            for (Map.Entry<String, AccessorValues> eventFunctions : accessorFunctions.entrySet()) {
                if (eventFunctions.getKey().equals("initCalls") || eventFunctions.getKey().equals("Variables")) {
                    continue;
                }

                // One override per event holds every call appended for that event, across all
                // handler methods of the class.
                classDelegateSource +=
                        "  @Override\n" +
                                "  public void $callEvent_" + eventFunctions.getKey() + "(" + className + " object) {\n" +
                                eventFunctions.getValue().methodSource +
                                "  }\n";
            }


            classDelegateSource += "}";

            // E.g. "classAccessorsMap.put(a.b.Foo.class, a.b.$Foo_EventAccessor.class);" for class
            // a.b.Foo.
            mapSource += "    classAccessorsMap.put(" + classNameFull + ".class, " + classPackage + "." + classDelegateName + ".class);\n";
            // Failures writing a delegate are reported as errors, as its map entry has already been
            // added above.
            try {
                messager.printMessage(Diagnostic.Kind.NOTE, "generate: Events enum");
                JavaFileObject enumFile = filer.createSourceFile(classPackage + "." + classDelegateName);
                enumFile.delete();
                Writer writer = enumFile.openWriter();
                writer.write(classDelegateSource);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                messager.printMessage(Diagnostic.Kind.ERROR, "class '" + classPackage + "." + classDelegateName + "' not generated: " + e.getMessage());
            }
        }

        // Written after every accessor of this round, so mapSource already holds all their put
        // lines.
        createAccessorMap(mainPackage, mapSource, roundEnv);

        // Returning true claims @OnEvent for this processor.
        return true;
    }

    /**
     * Mutable buffer of generated source text for one event key or reserved key.
     */
    private static final class AccessorValues {
        String methodSource = "";
    }



}
