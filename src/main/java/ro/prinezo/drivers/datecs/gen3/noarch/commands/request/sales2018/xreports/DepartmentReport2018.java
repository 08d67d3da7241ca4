/*
 * Department totals request. The department number is sent as decimal text and a tab, so
 * department 3 sends "3" and a tab; getDepartment returns the same number.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.xreports;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Reads the day totals of one department (command A5h).
 */
public class DepartmentReport2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    private int department;

    public DepartmentReport2018(int department) {
        CMD = 0xA5;
        this.department = department;
    }

    @Override
    public byte[] buildData() {
        return (department + "\t").getBytes();
    }

    public int getDepartment() {
        return department;
    }
}
