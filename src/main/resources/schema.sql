-- Tables the library's grids and combos query, with a few sample rows.
DROP TABLE IF EXISTS barang_digudang;
DROP TABLE IF EXISTS barang;
DROP TABLE IF EXISTS gudang;

CREATE TABLE barang (
    kd_brg VARCHAR(4) NOT NULL PRIMARY KEY,
    nm_brg VARCHAR(30) NOT NULL,
    harga DOUBLE NOT NULL DEFAULT 0
);

CREATE TABLE gudang (
    kd_gd VARCHAR(4) NOT NULL PRIMARY KEY,
    nm_gd VARCHAR(30) NOT NULL
);

CREATE TABLE barang_digudang (
    kd_gd VARCHAR(4) NOT NULL,
    kd_brg VARCHAR(4) NOT NULL,
    jumlah DOUBLE NOT NULL DEFAULT 0,
    PRIMARY KEY (kd_gd, kd_brg)
);

INSERT INTO barang VALUES ('0001', 'Buku Tulis', 3500), ('0002', 'Pensil', 2000),
    ('0003', 'Penghapus', 1500);
INSERT INTO gudang VALUES ('G1', 'Gudang Utama'), ('G2', 'Gudang Cabang');
INSERT INTO barang_digudang VALUES ('G1', '0001', 100), ('G1', '0002', 50), ('G1', '0003', 20),
    ('G2', '0001', 10), ('G2', '0002', 5);
