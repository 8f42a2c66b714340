/*
 * Lets tests get an H2 in-memory DataSource through JNDI without an application server. Loading
 * the class binds the DataSource and points the initial context factory property at this class.
 * Each new InitialContext then gets a mocked Context whose lookup reads from BINDINGS.
 */
package at.esv.utils;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.*;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import org.h2.jdbcx.JdbcDataSource;

/** JNDI fuer die Tests: java.naming.factory.initial zeigt auf diese Klasse, lookup liest aus BINDINGS. */
public class TestJndi implements InitialContextFactory {

	static final Map<String, Object> BINDINGS = new HashMap<>();

	static {
		JdbcDataSource ds = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive until the JVM ends, not only while
		// a connection is open.
		ds.setURL("jdbc:h2:mem:utils;DB_CLOSE_DELAY=-1");
		BINDINGS.put("java:comp/env/jdbc/utils", ds);
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, TestJndi.class.getName());
	}

	/**
	 * Calling this initialises the class and so runs the static block above.
	 */
	static void init() {
	}

	@Override
	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		Context context = mock(Context.class);
		when(context.lookup(anyString())).thenAnswer(aufruf -> {
			String name = aufruf.getArgument(0);
			// Unknown names throw NameNotFoundException instead of returning null. All other
			// Context methods return Mockito defaults.
			if (!BINDINGS.containsKey(name)) throw new NameNotFoundException(name);
			return BINDINGS.get(name);
		});
		return context;
	}
}
