// Stand-in for the host: describes a plug-in. The stand-in reads only id; the others are kept as
// the plug-ins set them.
package com.inet.plugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention( RetentionPolicy.RUNTIME )
public @interface PluginInfo
{
    String id();

    String description() default "";

    String description_de() default "";

    String group() default "";

    String icon() default "";

    String dependencies() default "";

    String optionalDependencies() default "";

    String permissions() default "";

    String version() default "";

    String flags() default "";

    String internal() default "";

    String[] packages() default {};
}
