#!/usr/bin/env bash
# Runs Apache River's lookup service (Reggie) and log2's Jini programs inside a network namespace
# that this script makes (only "lo" in it, multicast on, with the 224.0.0.0/4 route), so that Jini's
# multicast discovery never leaves this machine. Needs root (ip netns) and "mvn package" first.
#
#   scripts/jini.sh up     make the namespace obnevex-jini and start Reggie in it
#                          (then: ip netns exec obnevex-jini java ... , as the README says)
#   scripts/jini.sh down   stop that Reggie and delete the namespace
#   scripts/jini.sh        in a namespace of its own: start Reggie, run ExampleRunner8,
#                          crap.TestProxy and ExampleRunner9, then a TestProxy with Reggie in a
#                          named group alone, check what they log, clean up
set -euo pipefail
cd "$(dirname "$0")/.."
CP="target/classes:target/lib/*"
command -v ip >/dev/null || { apt-get update && apt-get install -y iproute2; }

# up NAMESPACE DIR: the namespace, and Reggie in it logging to DIR/reggie.log
up() {
    ip netns add "$1"
    ip netns exec "$1" ip link set dev lo up multicast on
    ip netns exec "$1" ip route add 224.0.0.0/4 dev lo
    mkdir -p "$2"
    ip netns exec "$1" java @river/jini.options --add-exports java.base/sun.security.provider=ALL-UNNAMED \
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
        OUT=$PWD/target/jini-test
        rm -rf "$OUT"
        trap 'for p in ${PIDS:-}; do kill $p 2>/dev/null || true; done; down $NS $OUT; rm -f $OUT/river $OUT/target' EXIT
        up "$NS" "$OUT"
        # the programs run in $OUT, where river/ and target/ point at the project's
        ln -s "$PWD/river" "$PWD/target" "$OUT/"
        cd "$OUT"
        run() { exec ip netns exec "$NS" java @river/jini.options -cp "$CP" "$@"; }
        PASSED=0 FAILED=0
        check() {
            if wait_for "$2" "$3" "$4"; then PASSED=$((PASSED + 1)); echo "ok: $1"
            else FAILED=$((FAILED + 1)); echo "FAILED: $1"; fi
        }
        run org.obnevex.log2.example.ExampleRunner8 > ex8.out 2>&1 & EX8=$!
        run org.obnevex.log2.example.crap.TestProxy > proxy.out 2>&1 & PROXY=$!; PIDS="$EX8 $PROXY"
        check "ExampleRunner8 registers the remote logger" shortblack.log "registered as Jini service" 30
        check "ExampleRunner8 is up" shortblack.log "JINI Log Service should be up and running" 5
        check "TestProxy sees the service" test-proxy.log "serviceAdded(pre.id=null,post.id=" 30
        timeout 60 ip netns exec "$NS" java @river/jini.options -cp "$CP" \
            org.obnevex.log2.example.ExampleRunner9 > ex9.out 2>&1 || true
        check "ExampleRunner9 logs on its console" ex9.out "Example 9 is done." 1
        check "ExampleRunner9's events reach ExampleRunner8's log" shortblack.log "Example 9 is done." 10
        kill $EX8
        check "TestProxy sees the service go" test-proxy.log "serviceRemoved(" 60
        # the lookup service now of the group obnevex alone, with a remote logger: a new TestProxy finds it
        kill $PROXY
        ip netns exec "$NS" java @river/jini.options -cp "target/test-classes:$CP" \
            org.obnevex.log2.server.NamedGroupService > named.out 2>&1 & PIDS="$PIDS $!"
        check "a remote logger registers in the group obnevex" named.out "registered " 30
        run org.obnevex.log2.example.crap.TestProxy > proxy2.out 2>&1 & PIDS="$PIDS $!"
        check "TestProxy sees a service of a named group" test-proxy.log \
            "post.id=$(sed -n 's/^registered //p' named.out))" 30
        echo "jini.sh: $PASSED passed, $FAILED failed"
        [ "$FAILED" = 0 ]
        ;;
    *) echo "usage: $0 [up|down|test]" >&2; exit 2 ;;
esac
