/*
 * Intercepts calls on beans bound to MethodValidated and checks them with Bean Validation in two
 * stages. The arguments are validated before the target runs, and the returned value after it. A
 * failing stage throws MethodConstraintViolationException carrying its violation set, tagged PARAM
 * or RETURN so callers can tell which stage failed.
 */
package at.mimetor.tools.validations;

import java.lang.reflect.Method;
import java.util.Set;

import javax.inject.Inject;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;
import javax.validation.ConstraintViolation;
import javax.validation.Validator;
import javax.validation.executable.ExecutableValidator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link Interceptor} for {@link MethodValidated} methods to manually validate the parameter and return values of a method.
 * 
 */
@MethodValidated
@Interceptor
public class MethodValidatedInterceptor {
    private static final Logger LOG = LoggerFactory.getLogger(MethodValidatedInterceptor.class);
    
    @Inject
    private Validator validator;
       
    @AroundInvoke
    public Object validateMethodInvocation(InvocationContext ctx) throws Exception {
        ExecutableValidator executableValidator = this.validator.forExecutables();
        Object bean = ctx.getTarget();
        Method method = ctx.getMethod();
        Object[] parameters = ctx.getParameters();
                
        // The empty groups array selects the Default group. If any parameter violates a
        // constraint, the target method is never invoked.
        Set<ConstraintViolation<Object>> parameterViolations = executableValidator.validateParameters(bean, method, parameters, new Class<?>[0]);
        if (!parameterViolations.isEmpty()) {
            LOG.warn("parameters invalid");
            throw new MethodConstraintViolationException(parameterViolations, MethodConstraintViolationKind.PARAM);
        }
        // Exceptions thrown by the target pass through unchanged and skip return-value validation.
        Object result = ctx.proceed();

        // This check runs after the target has finished, so any side effects of the call remain
        // even when the result is rejected.
        Set<ConstraintViolation<Object>> returnValueViolations = executableValidator.validateReturnValue(bean, method, result, new Class<?>[0]);
        if (!returnValueViolations.isEmpty()) {
            LOG.warn("return value invalid");
            throw new MethodConstraintViolationException(returnValueViolations, MethodConstraintViolationKind.RETURN);
        }

        return result;        
    }
}
