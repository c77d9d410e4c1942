#!/bin/sh
# Starts the servlet named in server.properties on 127.0.0.1.
. ./env-setup.sh
exec java -Dlog.flyweight.udp.address=127.0.0.1 org.obnevex.ui.ludwig.ServletRunner server.properties
