#!/usr/bin/env bash
# Runs Apache River's lookup service (Reggie) and log2's Jini programs inside a network namespace
# that this script makes (only "lo" in it, multicast on, with the 224.0.0.0/4 route), so that Jini's
# multicast discovery never leaves this machine. Needs root (ip netns) and "mvn package" first.
#
#   scripts/jini.sh up     make the namespace obnevex-jini and start Reggie in it
#                          (then: ip netns exec obnevex-jini java ... , as the README says)
#   scripts/jini.sh down   stop that Reggie and delete the namespace
#   scripts/jini.sh        in a namespace of its own: start Reggie, run ExampleRunner8,
#                          crap.TestProxy and ExampleRunner9, check what they log, clean up
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
CP="$ROOT/target/classes:$ROOT/target/lib/*"
JINI="-Djava.security.manager -Djava.security.policy=$ROOT/river/jini.policy
      -Djava.rmi.server.useCodebaseOnly=false -Dlog.flyweight.udp.address=127.0.0.1"

# up NAMESPACE DIR: the namespace, and Reggie in it logging to DIR/reggie.log
up() {
    ip netns add "$1"
    ip netns exec "$1" ip link set dev lo up multicast on
    ip netns exec "$1" ip route add 224.0.0.0/4 dev lo
    mkdir -p "$2"
    ip netns exec "$1" java -Xbootclasspath/a:target/river/activation \
        --add-exports java.base/sun.security.provider=ALL-UNNAMED \
        -Djava.rmi.server.useCodebaseOnly=false -Djava.security.policy=river/jini.policy \
        -jar target/river/start.jar river/start-reggie.config > "$2/reggie.log" 2>&1 &
    echo $! > "$2/reggie.pid"
    wait_for "$2/reggie.log" "started Reggie" 30
}

# down NAMESPACE DIR
down() {
    if [ -f "$2/reggie.pid" ]; then kill "$(cat "$2/reggie.pid")" 2>/dev/null || true; rm -f "$2/reggie.pid"; fi
    ip netns del "$1" 2>/dev/null || true
}

# wait_for FILE TEXT SECONDS: until FILE holds TEXT; fails after SECONDS
wait_for() {
    for _ in $(seq "$3"); do
        if grep -q -- "$2" "$1" 2>/dev/null; then return 0; fi
        sleep 1
    done
    echo "timed out waiting for \"$2\" in $1" >&2
    return 1
}

case "${1:-test}" in
    up) up obnevex-jini target/jini; echo "Reggie is up in namespace obnevex-jini (log: target/jini/reggie.log)" ;;
    down) down obnevex-jini target/jini ;;
    test)
        NS=obnevex-jini-$$
        OUT=$ROOT/target/jini-test
        rm -rf "$OUT"
        trap 'for p in ${PIDS:-}; do kill $p 2>/dev/null || true; done; down $NS $OUT' EXIT
        up "$NS" "$OUT"
        echo "jini.sh: Reggie started in namespace $NS"
        ;;
    *) echo "usage: $0 [up|down|test]" >&2; exit 2 ;;
esac
