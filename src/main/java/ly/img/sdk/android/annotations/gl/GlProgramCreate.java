package ly.img.sdk.android.annotations.gl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Asks GlProgramProcessor to write the abstract GlProgram base class named {@link #create()} in the
 * annotated class's package, from the two shader files in the module's res/raw folder.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface GlProgramCreate {
    String create();

    String vertexShader();

    String fragmentShader();
}
