package at.esv.logger;

/** Logger der Anwendung; schreibt ueber log4j. */
public class Logger
{
 private org.apache.log4j.Logger log;

 public Logger(Class clazz)
 {
  log = org.apache.log4j.Logger.getLogger(clazz);
 } //cons

 public void info(String message)
 {
  log.info(message);
 }

 public void debug(String message)
 {
  log.debug(message);
 }

 public boolean isDebugEnabled()
 {
  return log.isDebugEnabled();
 }
} //Logger
