/*
 * Request payload of FallService: the inherited StandardRequest header plus a vsnr and an iotn
 * grade, with Bean Validation constraints that apply where the service methods mark the parameter
 * @Valid.
 */
package at.mimetor.tools.beispiel;

import at.mimetor.tools.services.io.StandardRequest;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 * Anfrage des FallService: ein Behandlungsfall mit dem StandardRequest-Header (Transaktion, Applikation, Bearbeiter).
 */
public class FallDTO extends StandardRequest {

    /**
     * Must be present and consist of exactly ten digits.
     */
    @NotNull
    @Pattern(regexp = "\\d{10}")
    private String vsnr;

    @Min(1)
    @Max(5)
    private int iotn;

    public String getVsnr() {
        return vsnr;
    }

    public void setVsnr(final String vsnr) {
        this.vsnr = vsnr;
    }

    public int getIotn() {
        return iotn;
    }

    public void setIotn(final int iotn) {
        this.iotn = iotn;
    }
}
