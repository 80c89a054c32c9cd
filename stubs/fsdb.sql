-- Stand-in for the production database: the tables and the procedure that the programs use, on
-- H2. H2 runs this script on every connect (global_config.properties: INIT=RUNSCRIPT), so each
-- statement is safe to run again and seed rows are added only where missing.
CREATE TABLE IF NOT EXISTS tbk (
	bankcode VARCHAR(10) NOT NULL,
	bankbranchcode VARCHAR(10) NOT NULL,
	bankename VARCHAR(100),
	banktname VARCHAR(100),
	bankbranchename VARCHAR(100),
	bankbranchtname VARCHAR(100),
	bankcheqcode VARCHAR(10),
	bankshortname VARCHAR(20),
	branchshortname VARCHAR(20),
	regionflag VARCHAR(1),
	compaccno VARCHAR(20),
	PRIMARY KEY (bankcode, bankbranchcode)
);
CREATE TABLE IF NOT EXISTS sample (
	id INT PRIMARY KEY,
	status INT NOT NULL,
	fieldtext VARCHAR(50),
	fielddecimal DECIMAL(15,4)
);
CREATE TABLE IF NOT EXISTS tuser (
	userid VARCHAR(20) PRIMARY KEY,
	username VARCHAR(100),
	site VARCHAR(20),
	branch VARCHAR(20),
	email VARCHAR(100)
);
CREATE ALIAS IF NOT EXISTS MyProc AS $$
java.sql.ResultSet myProc(java.sql.Connection conn, int status) throws java.sql.SQLException {
	java.sql.PreparedStatement ps = conn.prepareStatement("SELECT * FROM sample WHERE status = ? ORDER BY id");
	ps.setInt(1, status);
	return ps.executeQuery();
}
$$;
INSERT INTO tbk SELECT 'TSO', 'TSO', 'TASSUN', 'TASSUN', 'TSO', 'TASSUN', 'TSO', 'TSO', 'TSO', '1', '1'
	WHERE NOT EXISTS (SELECT 1 FROM tbk WHERE bankcode = 'TSO' AND bankbranchcode = 'TSO');
INSERT INTO tuser SELECT 'tso', 'Tassun Operator', 'ISEC', 'TSO', 'tso@localhost'
	WHERE NOT EXISTS (SELECT 1 FROM tuser WHERE userid = 'tso');
INSERT INTO sample SELECT v.* FROM (VALUES (1, 1, 'first', 1234.5), (2, 1, 'second', 100), (3, 0, 'third', 98765.4321)) v(id, status, fieldtext, fielddecimal)
	WHERE NOT EXISTS (SELECT 1 FROM sample s WHERE s.id = v.id);
