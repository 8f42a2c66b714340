-- Regeln IMPORT_ENCODE: name ist ein regulaerer Ausdruck auf den Zeichensatz, den ICU fuer die Importdatei erkennt,
-- wert der Java-Zeichensatz, mit dem sie gelesen wird. Die erste passende Regel gilt.
INSERT INTO RegelWerk (id, type, name, wert) VALUES (NEXT VALUE FOR hibernate_sequence, 'IMPORT_ENCODE', 'UTF-8', 'UTF-8');
INSERT INTO RegelWerk (id, type, name, wert) VALUES (NEXT VALUE FOR hibernate_sequence, 'IMPORT_ENCODE', 'ISO-8859-1', 'ISO-8859-1');
INSERT INTO RegelWerk (id, type, name, wert) VALUES (NEXT VALUE FOR hibernate_sequence, 'IMPORT_ENCODE', 'windows-1252', 'windows-1252');
-- UTF-16 liest eine BOM und sonst Big Endian, x-UTF-16LE-BOM liest eine BOM und sonst Little Endian
INSERT INTO RegelWerk (id, type, name, wert) VALUES (NEXT VALUE FOR hibernate_sequence, 'IMPORT_ENCODE', 'UTF-16BE', 'UTF-16');
INSERT INTO RegelWerk (id, type, name, wert) VALUES (NEXT VALUE FOR hibernate_sequence, 'IMPORT_ENCODE', 'UTF-16LE', 'x-UTF-16LE-BOM');
