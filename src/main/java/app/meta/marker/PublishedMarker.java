package app.meta.marker;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@q5.c_2
@q5.e_2(q5.a_2.BINARY)
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface PublishedMarker {
}
