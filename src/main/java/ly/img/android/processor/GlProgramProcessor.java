/*
 * Generates OpenGL program classes at compile time: for each type annotated with GlProgramCreate,
 * it reads the named vertex and fragment shader files from the module's res/raw folder and feeds
 * both texts to one ShaderParse. It then writes an abstract class extending GlProgram, in the
 * annotated type's package. Its constructor loads both shaders as R.raw resources, and it gets one
 * cached location field and typed GLES20 setter methods for each uniform command the parser
 * returns. The raw folder is found from where the Filer writes generated sources, and that
 * location is cached in a static field. Unreadable shaders are printed and treated as empty, while
 * write failures become compile errors.
 */
package ly.img.android.processor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.ElementFilter;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

import ly.img.android.processor.parser.Command;
import ly.img.android.processor.parser.ShaderParse;
import ly.img.sdk.android.annotations.gl.GlProgramCreate;

/**
 * Claims only GlProgramCreate for Java 7 sources, and because process returns true, no later
 * processor receives these annotations.
 */
@SupportedAnnotationTypes(value = {
        "ly.img.sdk.android.annotations.gl.GlProgramCreate",
})
@SupportedSourceVersion(SourceVersion.RELEASE_7)
public class GlProgramProcessor extends AbstractProcessor {

    private Filer filer;
    private Messager messager;
    private boolean created = false;
    private static String dummySourceFilePath;

    // Builds one public void method as source text, for example name setFoo, params "float foo"
    // and content "x;" give "\tpublic void setFoo(float foo) {\n\t\tx;\n\t}\n"; only the first
    // line of content gets the double tab.
    private String generateMethod(String name, String params, String content) {
        String out = "\tpublic void " + name + "(" + params + ") {\n";
        out += "\t\t" + content;
        out += "\n\t}\n";
        return out;
    }

    // Returns the part after the last dot, so "ly.img.Foo" gives "Foo" and a name without dots
    // comes back whole.
    private String getClassName(String qualifiedName) {
        String[] qNameSplitd = qualifiedName.split("[.]");
        return qNameSplitd[qNameSplitd.length - 1]; // Class name is the last element of this string array
    }

    // Appends '\n' after every line, which turns CRLF endings into LF and always ends non-empty
    // text with a newline. On any exception, such as a missing file, the trace is printed and the
    // text appended so far is returned instead of throwing.
    private String getContent(File file) {
        StringBuilder text = null;
        try {
            text = new StringBuilder(1024);
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text != null ? text.toString() : "";
    }

    // Joins every dot-separated part except the last, so "ly.img.Foo" gives "ly.img", and a name
    // without dots gives "".
    private String getPackageName(String qualifiedName) {
        String packageName = "";
        String[] qNameSplitd = qualifiedName.split("[.]");
        int len = qNameSplitd.length - 1; // Class name is the last element of this string array
        for (int i = 0; i < len; i++) {
            if (i == 0) {
                packageName += qNameSplitd[i];
            } else {
                packageName += "." + qNameSplitd[i];
            }
        }
        return packageName;
    }

    // Locates the module folder by creating a uniquely named source file through the Filer, taking
    // its URI and walking six parent directories up. The relative raw path and the file name are
    // then appended, so the result is correct only for the directory layout traced in the comments
    // below.
    private File getRawFile(String fileName) throws Exception {
        if (dummySourceFilePath == null) {
            JavaFileObject dummySourceFile = processingEnv.getFiler().createSourceFile("dummy" + System.nanoTime());
            dummySourceFilePath = dummySourceFile.toUri().toString();
            if (dummySourceFilePath.startsWith("file:")) {
                if (!dummySourceFilePath.startsWith("file://")) {
                    dummySourceFilePath = "file://" + dummySourceFilePath.substring(5);
                }
            } else {
                dummySourceFilePath = "file://" + dummySourceFilePath;
            }
            // Only the file's location is needed, so the file itself is removed, and a failed
            // delete is ignored.
            try {
                dummySourceFile.delete();
            } catch (Exception e) {
                //intentionally left blank
            }
        }

        URI buildPathUri = new URI(dummySourceFilePath);

        // new File(URI) accepts only an absolute file URI; anything it throws propagates to
        // process, which prints it and keeps that shader text empty.
        File file = new File(buildPathUri);

        /* process path's to match layout */
        file = file.getParentFile(); // app/build/generated/source/apt/debug
        file = file.getParentFile(); //app/build/generated/source/apt
        file = file.getParentFile(); //app/build/generated/source
        file = file.getParentFile(); //app/build/generated
        file = file.getParentFile(); //app/build
        file = file.getParentFile(); //app
        // The leading slash joins it to the module's absolute path, for example /w/app plus
        // /src/main/res/raw/ plus blur.vert.
        String rawFolder = "/src/main/res/raw/";

        return new File(file.getAbsolutePath() + rawFolder + fileName);

    }

    // Runs before any round and keeps the Messager and Filer that process uses.
    @Override
    public synchronized void init(ProcessingEnvironment processingEnvironment) {
        super.init(processingEnvironment);
        messager = processingEnvironment.getMessager();
        filer = processingEnvironment.getFiler();
        created = false;
    }

    // Called once per round; ElementFilter.typesIn drops annotated elements that are not types,
    // and each remaining type yields one class named by its create value.
    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {

        for (TypeElement element : ElementFilter.typesIn(roundEnvironment.getElementsAnnotatedWith(GlProgramCreate.class))) {

            GlProgramCreate annotation = element.getAnnotation(GlProgramCreate.class);
            String create = annotation.create();
            String vertexShader = annotation.vertexShader();
            String fragmentShader = annotation.fragmentShader();
            // The empty defaults let an unreadable shader add no text to the parser instead of
            // skipping the element.
            String frawString = "";
            String vrawString = "";


            /* Read files */
            try {
                frawString = getContent(getRawFile(fragmentShader));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                vrawString = getContent(getRawFile(vertexShader));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Emitted as a NOTE, so it shows in build output without failing the build.
            messager.printMessage(Diagnostic.Kind.NOTE, "generate: " + create);

            // Both texts go into one parser, so uniforms from the vertex and the fragment shader
            // all get setters in the same generated class.
            ShaderParse parse = new ShaderParse();
            parse.addToMap(vrawString);
            parse.addToMap(frawString);

            String qualifiedName = element.getQualifiedName().toString();
            String packageName = getPackageName(qualifiedName);
            String className = getClassName(qualifiedName);

            // The generated class is abstract and package-private, with a fixed import list that
            // includes ly.img.android.R, which the constructor's resource ids depend on.
            String clazz = "package " + packageName + ";\n";
            clazz += "import android.opengl.GLES20;\n";
            clazz += "import android.support.annotation.Size;\n";
            clazz += "import android.support.annotation.WorkerThread;\n";
            clazz += "import ly.img.android.R;\n";
            clazz += "import ly.img.android.opengl.canvas.GlFragmentShader;\n";
            clazz += "import ly.img.android.opengl.canvas.GlProgram;\n";
            clazz += "import ly.img.android.opengl.canvas.GlVertexShader;\n";
            clazz += "import ly.img.android.opengl.textures.GlTexture;\n";
            clazz += "abstract class " + create + " extends GlProgram {\n";

            // <constructor>
            clazz += "\tpublic " + create + "() {\n";

            // The resource name is the file name up to its first dot, for example "blur.frag.glsl"
            // gives R.raw.blur.
            String vName = vertexShader.split("[.]")[0];
            String fName = fragmentShader.split("[.]")[0];
            clazz += "\t\tsuper(new GlVertexShader(R.raw." + vName + "), new GlFragmentShader(R.raw." + fName + "));\n";

            clazz += "\t}\n";
            // </constructor>

            int index = 0;
            // A counter declared just above numbers sampler uniforms in command order, so each one
            // binds to its own texture unit.
            for (Command com : parse.getCommandSetByParser(ShaderParse.PARAM_UNIFORM)) {
                String command = com.getCommandCode();
                String name = ShaderParse.PARAM_UNIFORM.getIdentifier(command);
                // "color" gives setColor. Names with the "u_" prefix lose every "u_" occurrence
                // and get a "setUniform" prefix, so "u_color" gives setUniformColor and "u_mu_x"
                // gives setUniformMx.
                String methodName = "set" + name.substring(0, 1).toUpperCase() + name.substring(1);
                if (name.startsWith("u_")) {
                    methodName = name.replace("u_", "");
                    methodName = "setUniform" + methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
                }
                // The generated field starts at -1, and each generated setter fetches the location
                // with getUniform on the first call and reuses it afterwards.
                String handleName = name + "_handle";
                clazz += "private int " + handleName + " = -1;\n";
                String checkIf = "if (" + handleName + " == -1) " + handleName + " = this.getUniform(\"" + name + "\");\n";
                String callUniform = handleName;
                // Types without a case here, such as bool, still get the handle field but no
                // setter.
                switch (ShaderParse.PARAM_UNIFORM.getType(command)) {
                    case "int":
                    case "uint":
                        clazz += generateMethod(methodName, "int " + name
                                ,
                                checkIf +
                                        "GLES20.glUniform1i(" + callUniform + ", " + name + ");"
                        );
                        break;
                    // Vector types get two overloads: one with separate components, and one taking
                    // an @Size array that is uploaded as a single element starting at offset 0.
                    case "ivec2":
                    case "uvec2":
                        clazz += generateMethod(methodName, "int " + name + "X, int " + name + "Y"
                                ,
                                checkIf +
                                        "GLES20.glUniform2i(" + callUniform + ", " + name + "X, " + name + "Y);"
                        );
                        clazz += generateMethod(methodName, "@Size(2) int[] " + name
                                ,
                                checkIf +
                                        "GLES20.glUniform2iv(" + callUniform + ", 1, " + name + ", 0);"
                        );
                        break;
                    case "ivec3":
                    case "uvec3":
                        clazz += generateMethod(methodName, "int " + name + "X, int " + name + "Y, int " + name + "Z"
                                ,
                                checkIf +
                                        "GLES20.glUniform3i(" + callUniform + ", " + name + "X, " + name + "Y, " + name + "Z);"
                        );
                        clazz += generateMethod(methodName, "@Size(3) int[] " + name
                                ,
                                checkIf +
                                        "GLES20.glUniform3iv(" + callUniform + ", 1, " + name + ", 0);"
                        );
                        break;
                    case "ivec4":
                    case "uvec4":
                        clazz += generateMethod(methodName, "int " + name + "X, int " + name + "Y, int " + name + "Z, int " + name + "W"
                                ,
                                checkIf +
                                        "GLES20.glUniform4i(" + callUniform + ", " + name + "X, " + name + "Y, " + name + "Z, " + name + "W);"
                        );
                        clazz += generateMethod(methodName, "@Size(4) int[] " + name
                                ,
                                checkIf +
                                        "GLES20.glUniform4iv(" + callUniform + ", 1, " + name + ", 0);"
                        );
                        break;
                    case "float":
                        clazz += generateMethod(methodName, "float " + name
                                ,
                                checkIf +
                                        "GLES20.glUniform1f(" + callUniform + ", " + name + ");"
                        );
                        break;
                    case "vec2":
                        clazz += generateMethod(methodName, "float " + name + "X, float " + name + "Y"
                                ,
                                checkIf +
                                        "GLES20.glUniform2f(" + callUniform + ", " + name + "X, " + name + "Y);"
                        );
                        clazz += generateMethod(methodName, "@Size(2) float[] " + name
                                ,
                                checkIf +
                                        "GLES20.glUniform2fv(" + callUniform + ", 1, " + name + ", 0);"
                        );
                        break;
                    case "vec3":
                        clazz += generateMethod(methodName, "float " + name + "X, float " + name + "Y, float " + name + "Z"
                                ,
                                checkIf +
                                        "GLES20.glUniform3f(" + callUniform + ", " + name + "X, " + name + "Y, " + name + "Z);"
                        );
                        clazz += generateMethod(methodName, "@Size(3) float[] " + name
                                ,
                                checkIf +
                                        "GLES20.glUniform3fv(" + callUniform + ", 1, " + name + ", 0);"
                        );
                        break;
                    case "vec4":
                        clazz += generateMethod(methodName, "float " + name + "X, float " + name + "Y, float " + name + "Z, float " + name + "W"
                                ,
                                checkIf +
                                        "GLES20.glUniform4f(" + callUniform + ", " + name + "X, " + name + "Y, " + name + "Z, " + name + "W);"
                        );
                        clazz += generateMethod(methodName, "@Size(4) float[] " + name
                                ,
                                checkIf +
                                        "GLES20.glUniform4fv(" + callUniform + ", 1, " + name + ", 0);"
                        );
                        break;
                    // Matrices take only a flat array, with transpose false, so the values must be
                    // in GL's column-major order.
                    case "mat2":
                        clazz += generateMethod(methodName, "@Size(4) float[] " + name
                                ,
                                checkIf +
                                        "GLES20.glUniformMatrix2fv(" + callUniform + ", 1, false, " + name + ", 0);"
                        );
                        break;
                    case "mat3":
                        clazz += generateMethod(methodName, "@Size(9) float[] " + name
                                ,
                                checkIf +
                                        "GLES20.glUniformMatrix3fv(" + callUniform + ", 1, false, " + name + ", 0);"
                        );
                        break;
                    case "mat4":
                        clazz += generateMethod(methodName, "@Size(16) float[] " + name
                                ,
                                checkIf +
                                        "GLES20.glUniformMatrix4fv(" + callUniform + ", 1, false, " + name + ", 0);"
                        );
                        break;
                    // Samplers take a GlTexture and bind it to GLES20.GL_TEXTURE plus the current
                    // count, so the second sampler uses GL_TEXTURE1.
                    case "sampler1D":
                    case "sampler2D":
                    case "sampler2DRect":
                    case "sampler3D":
                    case "samplerCube":
                    case "#INPUT_TYPE":
                        clazz += generateMethod(methodName, "GlTexture " + name
                                ,
                                checkIf +
                                        name + ".bindTexture(" + callUniform + ", GLES20.GL_TEXTURE" + index + ");"
                        );
                        index++;
                        break;
                }
            }

            // Closes the generated class after the constructor and all setters.
            clazz += "}";

            try {
                // A second request for the same name in one build, such as two annotated types
                // with one create value in a package, throws FilerException, an IOException that
                // is reported below.
                JavaFileObject fileObject = filer.createSourceFile(packageName + "." + create);
                fileObject.delete();

                Writer writer = fileObject.openWriter();
                writer.write(clazz);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                // A write failure is reported as an ERROR on the annotated element, so the build
                // stops here with the cause.
                messager.printMessage(Diagnostic.Kind.ERROR, "error: " + className + ": " + e.getMessage(), element);
            }
        }

        // Returning true claims GlProgramCreate, so no other processor is asked to handle it.
        return true;
    }
}
