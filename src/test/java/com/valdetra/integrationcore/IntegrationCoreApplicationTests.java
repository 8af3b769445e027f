/*
 * Spring Boot smoke test that starts the full context and counts tables in information_schema
 * through JdbcTemplate. It checks that startup leaves exactly 24 tables in schema brms_core and
 * the table tbl_product_specification in schema appsan_crm.
 */
package com.valdetra.integrationcore;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class IntegrationCoreApplicationTests {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void startCreatesSchemasAndTables() {
        Integer tables = jdbcTemplate.queryForObject("select count(*) from information_schema.tables where table_schema = 'brms_core'", Integer.class);
        Integer productSpecification = jdbcTemplate.queryForObject("select count(*) from information_schema.tables where table_schema = 'appsan_crm' and table_name = 'tbl_product_specification'", Integer.class);
        // Adding or dropping any table in brms_core changes this expected count.
        assertThat(tables).isEqualTo(24);
        assertThat(productSpecification).isEqualTo(1);
    }
}
