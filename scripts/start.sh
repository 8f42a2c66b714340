#!/usr/bin/env bash
# Startet die KFO-QS-Anwendung (war von 003_kfoqsdb) in WildFly 24.0.1.Final auf localhost:8080.
#
#   scripts/start.sh               baut das Projekt (mvn install ohne Tests), startet den Server und deployt das war
#   scripts/start.sh --skip-build  ohne Bauen (das war unter 003_kfoqsdb/target/ muss es schon geben)
#
# Beim ersten Aufruf wird WildFly von Maven Central geholt, unter target/ entpackt und eingerichtet
# (Benutzer unten, Login der Security-Domain "other" mit BerezPrincipal, siehe scripts/wildfly.cli,
# JVM-Optionen in bin/standalone.conf). Der Server laeuft mit deutschem Locale (de_AT).
# Log: target/wildfly.log. Beenden: scripts/stop.sh
set -euo pipefail

ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)"
WILDFLY_VERSION=24.0.1.Final
WILDFLY_HOME="$ROOT/target/wildfly-$WILDFLY_VERSION"
DEPLOYMENTS="$WILDFLY_HOME/standalone/deployments"
PID_FILE="$ROOT/target/wildfly.pid"
LOG_FILE="$ROOT/target/wildfly.log"

# Benutzer der Anwendung: Name Passwort [Rollen]. Der Traegercode steht im Namen nach dem letzten '@'.
BENUTZER=(
    "admin@11 kfoqs-123 KFOQSDB.ADMIN"
    "bearb@11 kfoqs-123 KFOQSDB.BEARB"
    "bearb@22 kfoqs-123 KFOQSDB.BEARB"
    "gast@22 kfoqs-123"
)

build=true
for arg in "$@"; do
    case "$arg" in
        --skip-build) build=false ;;
        *) echo "Unbekannte Option: $arg" >&2; exit 2 ;;
    esac
done

if [ -f "$PID_FILE" ] && kill -0 "$(cat "$PID_FILE")" 2>/dev/null; then
    echo "WildFly laeuft bereits (PID $(cat "$PID_FILE")); zuerst scripts/stop.sh" >&2
    exit 1
fi

if $build; then
    (cd "$ROOT" && mvn -B -q install -DskipTests)
fi

if [ -n "${WAR:-}" ]; then
    war="$WAR"
else
    war="$(ls "$ROOT"/003_kfoqsdb/target/*.war 2>/dev/null | head -n 1 || true)"
fi
if [ -z "$war" ] || [ ! -f "$war" ]; then
    echo "Kein war unter 003_kfoqsdb/target/ (zuerst ohne --skip-build starten)" >&2
    exit 1
fi

# WildFly holen und entpacken (nur einmal)
if [ ! -d "$WILDFLY_HOME" ]; then
    mvn -B -q -N -f "$ROOT/pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy \
        -Dartifact="org.wildfly:wildfly-dist:$WILDFLY_VERSION:zip" -DoutputDirectory="$ROOT/target"
    rm -rf "$ROOT/target/wildfly-entpacken"
    unzip -q "$ROOT/target/wildfly-dist-$WILDFLY_VERSION.zip" -d "$ROOT/target/wildfly-entpacken"
    mv "$ROOT/target/wildfly-entpacken/wildfly-$WILDFLY_VERSION" "$WILDFLY_HOME"
    rm -rf "$ROOT/target/wildfly-entpacken" "$ROOT/target/wildfly-dist-$WILDFLY_VERSION.zip"
fi

# Einrichten (nur einmal): Benutzer anlegen, Login-Modul der Domain "other" liefert den BerezPrincipal
if [ ! -f "$WILDFLY_HOME/.kfoqs-eingerichtet" ]; then
    for eintrag in "${BENUTZER[@]}"; do
        read -r name passwort rollen <<< "$eintrag"
        "$WILDFLY_HOME/bin/add-user.sh" -a -s -u "$name" -p "$passwort" ${rollen:+-g "$rollen"}
    done
    "$WILDFLY_HOME/bin/jboss-cli.sh" --file="$ROOT/scripts/wildfly.cli"
    # JVM-Optionen des Servers: deutsches Locale (als Argument von standalone.sh wirkte es nicht auf Locale.getDefault());
    # java.security.acl.Group (ab JDK 14 nicht mehr im JDK) fuer die Legacy-Security auf dem Boot-Classpath,
    # von allen Modulen ueber jboss.modules.system.pkgs sichtbar
    rm -rf "$WILDFLY_HOME/kfoqs"
    javac -d "$WILDFLY_HOME/kfoqs/classes" "$ROOT/stubs/jdk/java/security/acl/Group.java"
    jar cf "$WILDFLY_HOME/kfoqs/java-security-acl.jar" -C "$WILDFLY_HOME/kfoqs/classes" .
    cat >> "$WILDFLY_HOME/bin/standalone.conf" <<'CONF'

# KFO-QS (eingetragen von scripts/start.sh)
JAVA_OPTS="$JAVA_OPTS -Duser.language=de -Duser.country=AT"
JAVA_OPTS="$JAVA_OPTS -Xbootclasspath/a:$JBOSS_HOME/kfoqs/java-security-acl.jar -Djboss.modules.system.pkgs=$JBOSS_MODULES_SYSTEM_PKGS,java.security.acl"
CONF
    touch "$WILDFLY_HOME/.kfoqs-eingerichtet"
fi

# Deployments frueherer Starts entfernen, damit nur das neue war deployt wird
rm -f "$DEPLOYMENTS"/*.war "$DEPLOYMENTS"/*.war.*

# Server im Hintergrund starten und warten, bis er laeuft
JBOSS_PIDFILE="$PID_FILE" LAUNCH_JBOSS_IN_BACKGROUND=true \
    nohup "$WILDFLY_HOME/bin/standalone.sh" > "$LOG_FILE" 2>&1 < /dev/null &
launcher=$!
for _ in $(seq 1 120); do
    if grep -q 'WFLYSRV0025\|WFLYSRV0026' "$LOG_FILE"; then
        break
    fi
    if ! kill -0 "$launcher" 2>/dev/null; then
        tail -n 30 "$LOG_FILE" >&2
        echo "WildFly ist beim Start beendet worden" >&2
        exit 1
    fi
    sleep 1
done
if ! grep -q 'WFLYSRV0025' "$LOG_FILE"; then
    tail -n 30 "$LOG_FILE" >&2
    echo "WildFly ist nicht fehlerfrei gestartet (Log: $LOG_FILE)" >&2
    exit 1
fi
echo "WildFly laeuft (PID $(cat "$PID_FILE"))"

# war deployen: unter anderem Namen kopieren und umbenennen, damit der Scanner nur ein vollstaendiges war sieht
name="$(basename "$war")"
cp "$war" "$DEPLOYMENTS/.$name.tmp"
mv "$DEPLOYMENTS/.$name.tmp" "$DEPLOYMENTS/$name"
for _ in $(seq 1 180); do
    if [ -f "$DEPLOYMENTS/$name.deployed" ]; then
        echo "$name deployt: http://localhost:8080/"
        exit 0
    fi
    if [ -f "$DEPLOYMENTS/$name.failed" ]; then
        cat "$DEPLOYMENTS/$name.failed" >&2
        echo >&2
        echo "Deployment von $name fehlgeschlagen (Log: $LOG_FILE); der Server laeuft noch: scripts/stop.sh" >&2
        exit 1
    fi
    sleep 1
done
echo "Deployment von $name nicht fertig geworden (Log: $LOG_FILE); der Server laeuft noch: scripts/stop.sh" >&2
exit 1
