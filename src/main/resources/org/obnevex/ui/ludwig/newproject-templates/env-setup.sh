# Sets the class path of this application: its compiled classes, the obnevex
# classes and their libraries. Source it: ". ./env-setup.sh"
OBNEVEX_HOME=${OBNEVEX_HOME:?set OBNEVEX_HOME to the obnevex folder}
CLASSPATH="CLASSES_DIR:$OBNEVEX_HOME/target/classes:$OBNEVEX_HOME/target/lib/*"
export OBNEVEX_HOME CLASSPATH
