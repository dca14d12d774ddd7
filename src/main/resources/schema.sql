-- 参照注册表
create table ui_ref (
    pk_ref varchar(64) primary key,
    refname varchar(200),
    refcode varchar(100),
    refclass varchar(200),
    refurl varchar(500),
    md_entitypk varchar(64),
    productType varchar(50),
    tenantid varchar(64)
);

-- 本项目自带的演示树参照
insert into ui_ref (pk_ref, refname, refcode, refurl) values ('testref_tree', '演示树参照', 'testref_tree', '/testref_tree_ctr/');
