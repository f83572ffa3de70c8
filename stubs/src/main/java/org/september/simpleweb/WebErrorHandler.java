/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.simpleweb;

import jakarta.servlet.http.HttpServletRequest;

import org.september.core.exception.BusinessException;
import org.september.simpleweb.model.ResponseVo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.web.ErrorResponse;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/** errors of a @ResponseBody handler become ResponseVo JSON with code -1; of a page, view 500 with errorMsg */
@ControllerAdvice
public class WebErrorHandler {
    private static final Logger log = LoggerFactory.getLogger(WebErrorHandler.class);

    @ExceptionHandler(Exception.class)
    public ModelAndView handle(Exception e, HttpServletRequest request) {
        if (!(e instanceof BusinessException)) {
            log.error("request failed", e);
        }
        String msg = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
        // null when the request failed before a handler method was chosen (a refused multipart request, no such URL or
        // file): answered as JSON too, with its status
        HandlerMethod handler = request.getAttribute(HandlerMapping.BEST_MATCHING_HANDLER_ATTRIBUTE) instanceof HandlerMethod h ? h : null;
        boolean json = handler == null
                || (handler.hasMethodAnnotation(ResponseBody.class) || AnnotatedElementUtils.hasAnnotation(handler.getBeanType(), ResponseBody.class))
                && !ModelAndView.class.isAssignableFrom(handler.getMethod().getReturnType());
        if (json) {
            ModelAndView mv = new ModelAndView(new MappingJackson2JsonView());
            mv.addObject("code", -1);
            mv.addObject("msg", msg);
            if (handler == null && e instanceof ErrorResponse refused) {
                mv.setStatus(refused.getStatusCode());
            }
            return mv;
        }
        return new ModelAndView("500").addObject("errorMsg", msg);
    }
}
