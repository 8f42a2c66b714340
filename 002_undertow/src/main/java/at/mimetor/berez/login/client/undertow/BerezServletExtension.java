/*
 * Wraps the deployment's current identity manager in a decorator each time Undertow deploys this
 * servlet application, so accounts restored from the session are not checked again by that
 * manager.
 */
package at.mimetor.berez.login.client.undertow;

import io.undertow.servlet.ServletExtension;
import io.undertow.servlet.api.DeploymentInfo;

import javax.servlet.ServletContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BerezServletExtension implements ServletExtension {
	private static final Logger LOG = LoggerFactory.getLogger(BerezServletExtension.class);

	@Override
	public void handleDeployment(DeploymentInfo deploymentInfo, ServletContext servletContext) {
		// The existing manager is read before the new one is set, so the decorator delegates to
		// whatever manager the deployment held when this extension runs.
		deploymentInfo.setIdentityManager(new NotReverifyingIdentityManagerDecorator(deploymentInfo.getIdentityManager()));
		LOG.info("BEREz ServletExtension aktiviert");
	}
}
