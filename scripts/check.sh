#!/usr/bin/env bash
# Prueft die mit scripts/start.sh gestartete KFO-QS-Anwendung mit curl:
#   1. das war ist deployt und die ServletExtension aus 002 aktiv,
#   2. eine Seite verlangt die Anmeldung,
#   3. ein angemeldeter Bearbeiter (bearb@11) laedt scripts/kfoqs-import.csv hoch: die Zeilen werden gespeichert,
#   4. die Suchseite zeigt dem Angemeldeten ihre Ergebnistabelle mit den gespeicherten Eintraegen,
#   5. eine ungueltige VSNR wird am Feld markiert, nach einer gueltigen Suche nicht mehr.
# Der Server wird hier nicht beendet (das macht scripts/stop.sh).
set -euo pipefail

ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)"
DEPLOYMENTS="$ROOT/target/wildfly-24.0.1.Final/standalone/deployments"
URL=http://localhost:8080/kfoqsdb
CSV="$ROOT/scripts/kfoqs-import.csv"

TMP="$(mktemp -d)"
trap 'rm -rf "$TMP"' EXIT
COOKIES="$TMP/cookies"

fehler() {
    echo "FEHLER: $*" >&2
    exit 1
}

# ViewState der JSF-Seite in Datei $1
viewstate() {
    grep -o 'name="javax.faces.ViewState"[^>]*value="[^"]*"' "$1" | head -n 1 | sed 's/.*value="//; s/"$//'
}

# 1. Deployment
ls "$DEPLOYMENTS"/*.war.deployed > /dev/null 2>&1 || fehler "kein deployt-Marker unter $DEPLOYMENTS"
grep -q 'BEREz ServletExtension aktiviert' "$ROOT/target/wildfly.log" || fehler "ServletExtension aus 002 nicht aktiviert"
echo "OK: war deployt, ServletExtension aus 002 aktiviert"

# 2. ohne Anmeldung kommt die Anmeldeseite
curl -s -c "$COOKIES" -b "$COOKIES" -o "$TMP/anmeldung.html" "$URL/search.xhtml"
grep -q 'j_security_check' "$TMP/anmeldung.html" || fehler "search.xhtml verlangt keine Anmeldung"
echo "OK: search.xhtml verlangt die Anmeldung"

# Anmeldung (FORM) als Bearbeiter des Traegers 11
status="$(curl -s -c "$COOKIES" -b "$COOKIES" -o /dev/null -w '%{http_code}' \
    --data-urlencode 'j_username=bearb@11' --data-urlencode 'j_password=kfoqs-123' "$URL/j_security_check")"
[ "$status" = 302 ] || fehler "Anmeldung von bearb@11 nicht angenommen (HTTP $status)"

# 3. Upload der CSV-Datei
curl -s -c "$COOKIES" -b "$COOKIES" -o "$TMP/upload.html" "$URL/uploadFile.xhtml"
grep -q 'angemeldet: bearb@11, Träger 11' "$TMP/upload.html" || fehler "uploadFile.xhtml zeigt nicht den angemeldeten Benutzer"
curl -s -c "$COOKIES" -b "$COOKIES" -o "$TMP/hochgeladen.html" \
    -F upload=upload -F "upload:datei=@$CSV;type=text/csv" -F upload:ueberschreiben=on -F upload:hochladen=Hochladen \
    -F "javax.faces.ViewState=$(viewstate "$TMP/upload.html")" "$URL/uploadFile.xhtml"
grep -q 'Gelesene Zeilen: 3' "$TMP/hochgeladen.html" && grep -q 'Richtige Zeilen: 3' "$TMP/hochgeladen.html" \
    || { grep -o '<li>[^<]*</li>' "$TMP/hochgeladen.html" >&2 || true; fehler "Upload nicht fehlerfrei gespeichert"; }
tr -d '\n' < "$TMP/hochgeladen.html" | grep -q '<td>kfoqs-import.csv</td>.*<td>bearb@11</td><td>3</td><td>nein</td>' \
    || fehler "hochgeladene Datei nicht in der Liste der Importdateien"
echo "OK: CSV-Datei hochgeladen, 3 Zeilen gespeichert"

# 4. Suchseite mit Ergebnistabelle (Standardsuche: die Eintraege des Traegers)
curl -s -c "$COOKIES" -b "$COOKIES" -o "$TMP/suche.html" "$URL/search.xhtml"
grep -q '<table id="suche:ergebnis"' "$TMP/suche.html" || fehler "search.xhtml ohne Ergebnistabelle"
for vsnr in 1237010180 4569010180 7890010180; do
    grep -q "<td>$vsnr</td>" "$TMP/suche.html" || fehler "gespeicherter Eintrag $vsnr nicht in der Ergebnistabelle"
done
echo "OK: search.xhtml zeigt die Ergebnistabelle mit den gespeicherten Eintraegen"

# 5. ungueltige VSNR: das Feld bekommt den Fehler-Style (007), die naechste gueltige Suche setzt ihn zurueck
suchen() {
    curl -s -c "$COOKIES" -b "$COOKIES" -o "$TMP/$2" --data-urlencode suche=suche --data-urlencode "suche:vsnr=$1" \
        --data-urlencode suche:vpnr= --data-urlencode suche:name= --data-urlencode suche:suchen=Suchen \
        --data-urlencode "javax.faces.ViewState=$(viewstate "$TMP/$3")" "$URL/search.xhtml"
}
suchen 1119150386 ungueltig.html suche.html
grep -q 'id="suche:vsnr"[^>]*class="eingabe_error"' "$TMP/ungueltig.html" || fehler "ungueltige VSNR nicht als Fehler markiert"
suchen 1237010180 gueltig.html ungueltig.html
grep -q 'id="suche:vsnr"[^>]*class="eingabe"' "$TMP/gueltig.html" || fehler "VSNR-Feld nach gueltiger Suche nicht zurueckgesetzt"
echo "OK: ungueltige VSNR als eingabe_error markiert, nach gueltiger Suche wieder eingabe"
