/*
 * Checks that BerezServletExtension installs NotReverifyingIdentityManagerDecorator around the
 * deployment's own IdentityManager, and how the decorator handles each verify overload.
 * Verification by id and credential, or by credential alone, goes to the wrapped manager. An
 * Account passed back in is returned as is, without another check against the wrapped manager. For
 * a WildFly AccountImpl the decorator also fills the SecurityContext bound to the current thread.
 * The test binds that context first and clears it after each test.
 */
package at.mimetor.berez.login.client.undertow;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import io.undertow.security.idm.Account;
import io.undertow.security.idm.Credential;
import io.undertow.security.idm.IdentityManager;
import io.undertow.security.idm.PasswordCredential;
import io.undertow.servlet.api.DeploymentInfo;

import java.security.Principal;
import java.util.Set;

import javax.servlet.ServletContext;

import org.jboss.security.SecurityContext;
import org.jboss.security.SecurityContextAssociation;
import org.jboss.security.SecurityContextFactory;
import org.jboss.security.SimplePrincipal;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.wildfly.extension.undertow.security.AccountImpl;

class NotReverifyingIdentityManagerDecoratorTest {
	private final IdentityManager original = mock(IdentityManager.class);
	private final NotReverifyingIdentityManagerDecorator decorator = new NotReverifyingIdentityManagerDecorator(original);

	@AfterEach
	void kontextEntfernen() {
		// The context is bound to the thread, so leaving it set would leak into later tests on the
		// same thread.
		SecurityContextAssociation.clearSecurityContext();
	}

	@Test
	void handleDeploymentErsetztIdentityManagerDurchDecorator() {
		DeploymentInfo deploymentInfo = mock(DeploymentInfo.class);
		when(deploymentInfo.getIdentityManager()).thenReturn(original);

		new BerezServletExtension().handleDeployment(deploymentInfo, mock(ServletContext.class));

		ArgumentCaptor<IdentityManager> gesetzt = ArgumentCaptor.forClass(IdentityManager.class);
		// The captor grabs the manager the extension sets, so the test can check its type and that
		// it delegates to the original.
		verify(deploymentInfo).setIdentityManager(gesetzt.capture());
		NotReverifyingIdentityManagerDecorator neu = assertInstanceOf(NotReverifyingIdentityManagerDecorator.class,
				gesetzt.getValue());
		// der Decorator umhuellt den bisherigen IdentityManager
		Credential credential = new PasswordCredential("pw".toCharArray());
		Account account = mock(Account.class);
		when(original.verify("bearb", credential)).thenReturn(account);
		assertSame(account, neu.verify("bearb", credential));
	}

	@Test
	void anmeldungMitIdUndCredentialGehtAnOriginal() {
		Credential credential = new PasswordCredential("pw".toCharArray());
		Account account = mock(Account.class);
		when(original.verify("bearb", credential)).thenReturn(account);
		when(original.verify(credential)).thenReturn(account);

		assertSame(account, decorator.verify("bearb", credential));
		assertSame(account, decorator.verify(credential));
	}

	@Test
	void accountAusSessionWirdNichtNeuGeprueft() throws Exception {
		Account account = mock(Account.class);
		// With no context bound, a plain Account is still returned unchanged.
		assertSame(account, decorator.verify(account));

		// AccountImpl: das Subject des am Thread gebundenen SecurityContext wird befuellt
		SecurityContext sc = SecurityContextFactory.createSecurityContext("other");
		SecurityContextAssociation.setSecurityContext(sc);
		Principal principal = new SimplePrincipal("bearb");
		AccountImpl accountImpl = new AccountImpl(principal, Set.of("KFOQSDB.BEARB"), "pw");

		assertSame(accountImpl, decorator.verify(accountImpl));
		// The account's principal and credential end up in the thread's context, read back through
		// its util.
		assertSame(principal, sc.getUtil().getUserPrincipal());
		assertSame("pw", sc.getUtil().getCredential());
		// The wrapped manager is never called for either account.
		verifyNoInteractions(original);
	}
}
