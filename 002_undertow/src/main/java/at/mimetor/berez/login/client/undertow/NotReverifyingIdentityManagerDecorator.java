/*
 * Decorates an Undertow identity manager so that verifying an account already held in the session
 * never consults the delegate, and the same account object is returned. For WildFly AccountImpl
 * accounts, the principal and credential are also registered with the current JBoss security
 * context. Verify calls that take an id or a credential pass straight to the delegate.
 */
package at.mimetor.berez.login.client.undertow;

import io.undertow.security.idm.Account;
import io.undertow.security.idm.Credential;
import io.undertow.security.idm.IdentityManager;

import java.security.PrivilegedAction;

import org.jboss.security.SecurityContext;
import org.jboss.security.SecurityContextAssociation;
import org.jboss.security.SecurityContextUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.wildfly.extension.undertow.security.AccountImpl;
import org.wildfly.security.manager.WildFlySecurityManager;

final class NotReverifyingIdentityManagerDecorator implements IdentityManager {
	private static final Logger LOG = LoggerFactory.getLogger(NotReverifyingIdentityManagerDecorator.class);
	private final IdentityManager delegate;

	NotReverifyingIdentityManagerDecorator(IdentityManager delegate) {
		this.delegate = delegate;
	}

	@Override
	public Account verify(Account account) {
		if (LOG.isTraceEnabled()) {
			LOG.trace("Account '{}' already stored in session -> skipping account verification", account.getPrincipal()
					.getName());
		}

		// Accounts of any other type skip the security context update.
		if (account instanceof AccountImpl) {
			final AccountImpl accountImpl = (AccountImpl) account;
			// Builds subject info from the account's principal and credential, reusing the
			// context's current subject, because no delegate login runs here to fill it in.
			final SecurityContextUtil scu = getSecurityContext().getUtil();
			scu.createSubjectInfo(accountImpl.getPrincipal(), accountImpl.getCredential(), scu.getSubject());
		}
		return account;
	}

	private SecurityContext getSecurityContext() {
		// When a security manager is checking, the thread-bound context lookup runs as a
		// privileged action; otherwise it is read directly.
		if (WildFlySecurityManager.isChecking()) {
			return WildFlySecurityManager.doUnchecked((PrivilegedAction<SecurityContext>) () -> SecurityContextAssociation
					.getSecurityContext());
		} else {
			return SecurityContextAssociation.getSecurityContext();
		}
	}

	@Override
	public Account verify(String id, Credential credential) {
		return delegate.verify(id, credential);
	}

	@Override
	public Account verify(Credential credential) {
		return delegate.verify(credential);
	}
}
