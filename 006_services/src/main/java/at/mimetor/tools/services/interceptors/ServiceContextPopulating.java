/*
 * Interceptor binding whose type element selects the handler that fills the ServiceContext; it
 * defaults to SOAP.
 */
package at.mimetor.tools.services.interceptors;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.enterprise.util.Nonbinding;
import javax.interceptor.InterceptorBinding;

@InterceptorBinding
@Inherited
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceContextPopulating {
    
    // Nonbinding, so one interceptor serves every type value; the interceptor reads the value by
    // reflection.
    @Nonbinding
    ServiceType type() default ServiceType.SOAP;
}
