/*
 * Runtime method annotation whose string, empty by default, the JSON converter factory reads and
 * hands to the response converter as its decryption key.
 */
package app.account.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * DataPath
 * <p>
 * 标注接口方法，其值在解析响应时交给响应转换器使用
 */
@Documented
@Target(value = ElementType.METHOD) // 方法注解
@Retention(value = RetentionPolicy.RUNTIME) // 生命周期
public @interface DataPath {
    String value() default "";
}
